package au.com.selnozo.activity;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import au.com.selnozo.network.CentreDataService;
import au.com.selnozo.network.ImageSpiceManager;
import au.com.selnozo.util.analytics.Analytics;
import au.com.selnozo.util.analytics.GoogleAnalytics;

import com.octo.android.robospice.SpiceManager;
import com.colonial.cfsgam.elizabeth.R;
import com.indooratlas.android.sdk.IALocation;
import com.indooratlas.android.sdk.IALocationListener;
import com.indooratlas.android.sdk.IALocationManager;
import com.indooratlas.android.sdk.IALocationRequest;

import timber.log.Timber;

/**
 * Starts both request services between onStart and onStop, and asks for indoor location updates
 * between onResume and onPause only when trackLocation is set.
 */
public class CentreActivity extends AppCompatActivity implements IALocationListener {

    private IALocationManager locationManager;
    private Analytics analytics;
    /**
     * False by default; kept across recreation under "track_location".
     */
    private boolean trackLocation;
    private Location lastLocation;

    // Centre data service
    private SpiceManager centreDataService = new SpiceManager(CentreDataService.class);

    // Image data service
    private SpiceManager imageSpiceManager = new ImageSpiceManager();

    /**
     * Sets whether location updates are requested when the activity resumes.
     *
     * @param trackLocation: flag set to true if we want to track location
     */
    public void setTrackLocation(final boolean trackLocation) {
        this.trackLocation = trackLocation;
    }

    /**
     * Does the setting up the action bar for the activity. Different styles and layouts can be applied in the corresponding activity override method.
     */
    public void setupToolbar() {
        Toolbar myToolBar = (Toolbar) findViewById(R.id.activity_actionbar);
        if(myToolBar != null) {
            // Layouts without R.id.activity_actionbar skip the toolbar setup entirely.
            setSupportActionBar(myToolBar);
            getSupportActionBar().setIcon(R.drawable.brand_logo);
        }
    }

    /**
     * Sets up the toolbar and applies the default action bar display options.
     */
    public void configureActionBar() {
        // StoreCardActivity calls setupToolbar before this, so there it runs twice.
        setupToolbar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Get image service
     * @return image service
     */
    public SpiceManager getImageSpiceManager() {
        return imageSpiceManager;
    }

    /**
     * Accessor for location manager in classes that derive from CentreActivity
     * @return Location manager
     */
    public IALocationManager getLocationManager() {
        return locationManager;
    }

    /**
     * Get centre data service
     * @return the centre data service
     */
    public SpiceManager getCentreDataService(){
        return centreDataService;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on every create and destroyed in onDestroy; onPause and onDestroy expect it to
        // be non-null, so subclasses must call super.onCreate.
        locationManager = IALocationManager.create(this);
        analytics = new GoogleAnalytics(getResources());
    }

    @Override
    protected void onDestroy() {
        locationManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(IALocation location) {
        Timber.d("Latitude: " + location.getLatitude() + "\n" + "Longitude: " + location.getLongitude() + "\n" + "Floor(int):" + location.getFloorLevel());
        // Null until the first update arrives; afterwards it holds the latest fix.
        lastLocation = location.toLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removal runs on every pause, even when no updates were requested.
        locationManager.removeLocationUpdates(this);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        // Restored before onResume, which reads the flag.
        trackLocation = savedState.getBoolean("track_location");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(trackLocation) {
            locationManager.requestLocationUpdates(IALocationRequest.create(), this);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("track_location", trackLocation);
    }

    @Override
    protected void onStart() {
        Timber.d("Starting Centre Data Service");
        // Both services start before super.onStart and stop before super.onStop.
        centreDataService.start(this);

        Timber.d("Starting Image Service");
        imageSpiceManager.start(this);

        super.onStart();
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
        Timber.d("Status change: "+ provider + "i: " + status + "\n" + extras);
    }

    @Override
    protected void onStop() {
        Timber.d("Stopping Centre Data Service");
        centreDataService.shouldStop();

        Timber.d("Stopping Image Service");
        imageSpiceManager.shouldStop();

        super.onStop();
    }

    /**
     * Gets last known location found by the indoor SDK
     * @return last location
     */
    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * The action bar's up button does what back does, where the activity does not handle it
     * itself: it returns to the fragment before, else leaves the screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Useful package for all the tracking requirements
     * @return the analytics package if we require to track something
     */
    public Analytics getAnalytics() {
        return analytics;
    }
}
