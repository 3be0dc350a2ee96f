package au.com.selnozo.activity;

import android.os.Bundle;

import au.com.selnozo.fragment.map.CarParkMapFragment;
import au.com.selnozo.model.CarPark;

import com.colonial.cfsgam.elizabeth.R;

/**
 * The map of the car park passed as "carpark", with its level picker, in R.id.fragment. The up
 * button leaves it, as back does.
 */
public class CarParkActivity extends CentreActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        configureActionBar();

        // After a restore the saved map fragment is kept in R.id.fragment.
        if (savedInstanceState == null) {
            CarPark carPark = (CarPark) getIntent().getSerializableExtra("carpark");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, CarParkMapFragment.newInstance(carPark, getString(R.string.ga_screen_carpark)))
                    .commit();
        }
    }
}
