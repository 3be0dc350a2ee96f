package au.com.selnozo.fragment.map;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.Marker;

/**
 * A tap on a car park's name marker picks that car park as a tap on the map where the marker
 * stands, inside the car park's overlay, does; before that overlay has arrived, it does nothing.
 */
class CarParkMarkerClickListener implements GoogleMap.OnMarkerClickListener {

    /** The owner. */
    final CarParkMapFragment2 owner;

    CarParkMarkerClickListener(final CarParkMapFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        new MapClickListener(owner).onMapClick(marker.getPosition());
        return true;
    }
}
