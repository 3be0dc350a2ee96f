package au.com.selnozo.fragment.map;

import com.google.android.m4b.maps.GoogleMap;

/**
 * Drag callbacks touch only the dragged marker. Nothing is saved until the info window is clicked.
 */
class MarkerDragListener implements GoogleMap.OnMarkerDragListener {
    final CarParkMapFragment fragment;

    MarkerDragListener(CarParkMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarkerDragStart(com.google.android.m4b.maps.model.Marker marker) {
        marker.showInfoWindow();
    }

    @Override
    public void onMarkerDrag(com.google.android.m4b.maps.model.Marker marker) {
        marker.getPosition();
    }

    @Override
    public void onMarkerDragEnd(com.google.android.m4b.maps.model.Marker marker) {
        marker.getPosition();
    }
}
