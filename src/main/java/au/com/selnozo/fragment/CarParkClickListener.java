/*
 * Opens the car park nearest to a store. It reads the car park name from the store's location,
 * tracks an open event with that name, and starts CarParkActivity for each centre car park whose
 * name matches.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.CarParkActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Store;

import com.colonial.cfsgam.elizabeth.R;

class CarParkClickListener implements View.OnClickListener {
    final BaseFragment fragment;
    private final Store store;

    /**
     * Shortcut for OfferFragment; its store is read once, here at construction, not at click time.
     */
    CarParkClickListener(OfferFragment fragment) {
        this(fragment, fragment.store);
    }

    CarParkClickListener(BaseFragment fragment, Store store) {
        this.fragment = fragment;
        this.store = store;
    }

    public void onClick(View view) {

        String carParkName = store.getLocation().getNearestCarPark();

        fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, carParkName);

        for (CarPark carPark : ((CentreApplication)fragment.getActivity().getApplicationContext()).getCentre().getCarParks()) {
            // Matching ignores case. If nothing matches, nothing opens, but the event has already
            // been tracked.
            if (carParkName.equalsIgnoreCase(carPark.getName())) {
                Intent intent = new Intent(fragment.getActivity().getApplicationContext(), CarParkActivity.class);
                intent.putExtra("carpark", carPark);
                fragment.startActivity(intent);
            }
        }
    }
}
