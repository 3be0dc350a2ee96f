package au.com.selnozo.activity;

import android.os.Bundle;

import au.com.selnozo.fragment.NavigationCallback;
import au.com.selnozo.fragment.NavigationFragment;
import au.com.selnozo.model.map.NavigableDestination;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

/**
 * Wayfinding: first the route planner, for the destination passed in "destination_extra" if any,
 * then the route map, which back leaves for the planner again. Indoor location is tracked so a
 * route can start from where the user stands.
 */
public class NavigationActivity extends CentreActivity implements NavigationCallback {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        configureActionBar();
        setTrackLocation(true);

        // After a restore, the fragments shown are kept.
        if (savedInstanceState == null) {
            NavigableDestination destination = (NavigableDestination) getIntent().getSerializableExtra("destination_extra");
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, NavigationFragment.newInstance(destination)).commit();
        }
    }

    @Override
    public void onNavigate(String startLevelName, String destinationLevelName, NavigableDestination startLocation, NavigableDestination endLocation, boolean isStoreDestination) {
        Timber.d("Navigating from " + (startLocation == null ? "current location" : startLocation.getName()) + " on " + startLevelName
                + " to " + endLocation.getName() + " on " + destinationLevelName + (isStoreDestination ? " (store)" : ""));
        au.com.selnozo.fragment.map.NavigationFragment fragment = au.com.selnozo.fragment.map.NavigationFragment.newInstance(startLevelName, destinationLevelName, startLocation, endLocation);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).addToBackStack(null).commit();
    }
}
