package au.com.selnozo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.map.CarParkFragment;
import au.com.selnozo.fragment.map.CarParkMapFragment2;
import au.com.selnozo.fragment.map.CarParkSelectionListener;
import au.com.selnozo.model.CarPark;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

/**
 * Saving where the car is parked. First the centre's car parks (CarParkMapFragment2); the car park
 * picked there is shown by CarParkFragment, where a level is picked and the car pin is moved and
 * saved. Opened with "carparkname" and "viewMySport" (the car marker of the centre map), it shows
 * the saved space of that car park at once (view my spot).
 */
public class SaveCarParkActivity extends CentreActivity implements CarParkSelectionListener {

    // Name of the car park picked, saved with the space
    private String carParkName;
    // The saved space is shown instead of a pin to place
    private boolean viewMySpot;
    // Set by the first tap on the car parks map
    private boolean mapClicked;

    /**
     * Whether a level pick shows the saved space (view my spot) rather than a pin to place.
     */
    public boolean isViewMySpot() {
        return viewMySpot;
    }

    public String getCarParkName() {
        return carParkName;
    }

    public void setCarParkName(final String carParkName) {
        this.carParkName = carParkName;
    }

    public boolean isMapClicked() {
        return mapClicked;
    }

    public void setMapClicked(final boolean mapClicked) {
        this.mapClicked = mapClicked;
    }

    public void setViewMySpot(final boolean viewMySpot) {
        this.viewMySpot = viewMySpot;
    }

    /**
     * Back to the map of the car parks: the one the car park was picked on, or a new one.
     */
    public void returnToChooseCarPark() {
        Timber.d("Returning to the car parks map");
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            showCarParks();
        }
    }

    private void showCarParks() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, CarParkMapFragment2.newInstance()).commit();
    }

    /**
     * Shows the car park; one picked on the map goes on the back stack, so back returns to the map.
     */
    @Override
    public void showCarPark(final CarPark carPark, final boolean fromMap) {
        Timber.d("Showing car park " + carPark.getName());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, CarParkFragment.newInstance(carPark, getString(R.string.ga_screen_save_carpark)));
        if (fromMap) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        configureActionBar();

        // After a restore the saved fragment is kept in R.id.fragment.
        if (savedInstanceState == null) {
            carParkName = getIntent().getStringExtra("carparkname");
            viewMySpot = getIntent().getBooleanExtra("viewMySport", false);
            CarPark saved = null;
            for (CarPark carPark : ((CentreApplication) getApplicationContext()).getCentre().getCarParks()) {
                if (carPark.getName().equals(carParkName)) {
                    saved = carPark;
                }
            }
            if (viewMySpot && saved != null) {
                showCarPark(saved, false);
            } else {
                showCarParks();
            }
        }
    }
}
