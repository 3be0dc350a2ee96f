/*
 * Drag callbacks for the car pin. The info window opens when a drag starts. The other two
 * callbacks only read the position, so the pin keeps wherever the map leaves it, and
 * InfoWindowClickListener later reads that position from the marker.
 */
package au.com.selnozo.fragment.map;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.Marker;

class MarkerDragListener implements GoogleMap.OnMarkerDragListener {
    final CarParkMapFragment fragment;

    MarkerDragListener(CarParkMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        marker.showInfoWindow();
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        marker.getPosition();
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        marker.getPosition();
    }
}
