/*
 * Routes marker taps on the centre map fragments. The saved-car marker opens SaveCarParkActivity
 * with the stored car park name and the viewMySport flag. Any other marker centres the camera on
 * itself and is passed to the fragment's onMarkerSelected. Both paths consume the tap.
 */
package au.com.selnozo.fragment.map;

import android.content.Intent;

import au.com.selnozo.activity.SaveCarParkActivity;
import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.model.Preferences;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.Marker;

import timber.log.Timber;

class CarMarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final BaseCentreMapFragment fragment;

    CarMarkerClickListener(BaseCentreMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        Timber.d("Marker clicked, centering map on marker");
        // The title check ignores case. A null getTitle() value takes the zoom branch.
        if (marker.getTitle() != null && marker.getTitle().equalsIgnoreCase(fragment.getString(R.string.car_location))) {
            marker.showInfoWindow();

            // A new PreferencesStore is built on every tap, and the carparkname extra comes from
            // the preferences it returns at that moment.
            PreferencesStore preferencesStore = new PreferencesStore(fragment.getActivity().getApplicationContext());
            Preferences prefs = preferencesStore.getPreferences();

            Intent saveCarParkIntent = new Intent(fragment.getActivity().getApplicationContext(), SaveCarParkActivity.class);
            saveCarParkIntent.putExtra("carparkname", prefs.getCarParkName());
            saveCarParkIntent.putExtra("viewMySport", true);
            fragment.startActivity(saveCarParkIntent);
        } else {
            fragment.map.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            fragment.onMarkerSelected(marker);
        }

        // Returning true tells the map the event is handled, so the map's own default marker
        // behaviour does not run.
        return true;
    }
}
