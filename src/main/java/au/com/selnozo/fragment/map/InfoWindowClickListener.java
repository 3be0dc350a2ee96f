/*
 * Handles taps on the car pin's info window, with two outcomes chosen by whether a car park name
 * is saved. With one saved, it builds a SavedCarPark from the stored level and coordinates and
 * opens NavigationActivity to it. Without one, and only on SaveCarParkActivity, it stores the
 * date, car park name, current level and marker position through the fragment's preferencesStore.
 * It then shows the saved snackbar, whose dismissal closes the screen.
 */
package au.com.selnozo.fragment.map;

import android.content.Intent;

import au.com.selnozo.activity.NavigationActivity;
import au.com.selnozo.activity.SaveCarParkActivity;
import au.com.selnozo.model.LatLong;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.map.SavedCarPark;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.Marker;

import timber.log.Timber;

import java.util.Date;

class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    final CarParkMapFragment fragment;

    InfoWindowClickListener(CarParkMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

        Timber.d("InfoWindow was clicked " + marker.getPosition().latitude + ":" + marker.getPosition().longitude);
        // preferencesStore comes from the fragment, so its onCreateView must have run.
        Preferences prefs = fragment.preferencesStore.getPreferences();

        if (prefs.getCarParkName() != null) {//If the car park is already stored, clicking the pin will take the user to navigation
            SavedCarPark destination = new SavedCarPark();
            destination.setLevel(prefs.getCarParkLevel());
            destination.setLatLng(new LatLong(prefs.getCarParkLat(), prefs.getCarParkLng()));
            // The destination is labelled with the my_car string, not the car park name.
            destination.setName(fragment.getActivity().getApplicationContext().getString(R.string.my_car));

            fragment.getAnalytics().trackEvent(R.string.ga_category_map, R.string.ga_action_navigate_saved_carpark, "");
            Intent navigateIntent = new Intent(fragment.getActivity().getApplicationContext(), NavigationActivity.class);
            navigateIntent.putExtra("destination_extra", destination);

            Timber.d("Navigating to " + destination.getName());
            fragment.startActivity(navigateIntent);

        } else {
            // On any other activity, with nothing saved, the tap does nothing.
            if (fragment.getActivity() instanceof SaveCarParkActivity) {
                // Save the car park location

                //Save the level and the car park information in storage
                fragment.getAnalytics().trackEvent(R.string.ga_category_event, R.string.ga_action_save,
                        R.string.ga_label_carpark_location);

                // All fields go on one Preferences object and are written in one savePreferences
                // call. The name set here sends later taps down the navigation branch and switches
                // getCarIcon to the my-car icon.
                prefs.setCarParkSaveDate(new Date());
                prefs.setCarParkName(((SaveCarParkActivity) fragment.getActivity()).getCarParkName());
                prefs.setCarParkLevel(fragment.currentLevel.getName());
                // The marker's getPosition() pair stored here is the same one the log line above prints.
                prefs.setCarParkLat(marker.getPosition().latitude);
                prefs.setCarParkLng(marker.getPosition().longitude);
                fragment.preferencesStore.savePreferences(prefs);
                fragment.showSavedSnackbar();
            }
        }
    }
}
