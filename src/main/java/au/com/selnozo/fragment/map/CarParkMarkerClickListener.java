package au.com.selnozo.fragment.map;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.Marker;

/**
 * Hands a marker tap to CarParkMapFragment2.onMarkerClick, where a car park's name marker picks
 * that car park, whether or not its overlay has arrived.
 */
class CarParkMarkerClickListener implements GoogleMap.OnMarkerClickListener {

    /** The owner. */
    final CarParkMapFragment2 owner;

    CarParkMarkerClickListener(final CarParkMapFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        owner.onMarkerClick(marker);
        return true;
    }
}
