/*
 * Turns a tap on the car park map into a car park selection. It checks each bounds recorded in the
 * owner's carParksByBounds. For each bounds that contains the point, it pans the camera there and
 * sends a temporary marker through owner.onMarkerClick. It then reruns the owner's current level
 * selection. In a SaveCarParkActivity with a saved car park name, it also flags the saved spot
 * view and adds the saved car park marker.
 */
package au.com.selnozo.fragment.map;

import au.com.selnozo.activity.SaveCarParkActivity;
import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.model.CarPark;

import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.GoogleMap;

import java.util.Map;

/**
 * Handles clicks on the car park map, selecting the car park whose overlay contains the clicked point.
 */
class MapClickListener implements GoogleMap.OnMapClickListener {

    /** The owner. */
    final CarParkMapFragment2 owner;

    /**
     * Instantiates a new map click listener.
     *
     * @param fragment Caller
     */
    MapClickListener(final CarParkMapFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onMapClick(final LatLng latLng) {

        // Every matching bounds is handled, so overlapping overlays select each of their car parks
        // in turn. If no bounds are recorded yet, no car park is selected.
        for (Map.Entry<LatLngBounds, CarPark> entry : owner.carParksByBounds.entrySet()) {
            LatLngBounds bounds = entry.getKey();
            CarPark carPark = entry.getValue();
            if (bounds.contains(latLng)) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title(latLng.latitude + " : " + latLng.longitude);
                owner.map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                // A real Marker is needed because onMarkerClick looks items up by Marker in
                // owner.markers. It is removed from the map right after the selection.
                Marker marker = owner.map.addMarker(markerOptions);
                owner.markers.put(marker, carPark);
                owner.onMarkerClick(marker);
                marker.remove();
            }
        }
        // The first tap in a SaveCarParkActivity also sets its mapClicked flag before
        // onLevelSelected runs.
        if (owner.getActivity() instanceof SaveCarParkActivity
                && !((SaveCarParkActivity) owner.getActivity()).isMapClicked()) {
            ((SaveCarParkActivity) owner.getActivity()).setMapClicked(true);
            owner.onLevelSelected(owner.currentLevel);
        } else {
            owner.onLevelSelected(owner.currentLevel);
        }
        // The saved car park name comes from stored preferences. In a SaveCarParkActivity the
        // block above has already set mapClicked, so the saved marker is added whenever a name is
        // stored.
        if (new PreferencesStore(owner.getActivity().getApplicationContext()).getPreferences().getCarParkName() != null
                && owner.getActivity() instanceof SaveCarParkActivity) {
            ((SaveCarParkActivity) owner.getActivity()).setViewMySpot(true);
            if (owner.getActivity() instanceof SaveCarParkActivity
                    && ((SaveCarParkActivity) owner.getActivity()).isMapClicked()) {
                owner.addSavedCarParkMarker();
            }
        }
    }
}
