package au.com.selnozo.fragment.map;

import android.content.Intent;

import au.com.selnozo.activity.SaveCarParkActivity;
import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.model.Preferences;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.s_2;

import d.a.a_2;

/**
 * Tapping the car location marker opens SaveCarParkActivity for the saved car park name. Any other
 * marker is zoomed to and passed to onMarkerSelected.
 */
class CarMarkerClickListener implements s_2 {
    final CarParkMapFragment fragment;

    CarMarkerClickListener(CarParkMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(com.google.android.m4b.maps.model.m marker) {

        a_2.a("Marker clicked, centering map on marker");
        // The title check ignores case. A null c() value takes the zoom branch.
        if (marker.c() != null && marker.c().equalsIgnoreCase(fragment.b(R.string.car_location))) {
            marker.d();

            PreferencesStore preferencesStore2 = new PreferencesStore(fragment.j().getApplicationContext());
            Preferences prefs = preferencesStore2.getPreferences();

            Intent saveCarParkIntent = new Intent(fragment.j().getApplicationContext(), SaveCarParkActivity.class);
            saveCarParkIntent.putExtra("carparkname", prefs.getCarParkName());
            saveCarParkIntent.putExtra("viewMySport", true);
            fragment.a(saveCarParkIntent);
        } else {
            com.google.android.m4b.maps.a_2 zoom = com.google.android.m4b.maps.b_2.a(marker.b());
            fragment.map.a(zoom);
            fragment.onMarkerSelected(marker);
        }

        // Returns true from both branches.
        return true;
    }
}
