package au.com.selnozo.fragment.map;

import com.google.android.m4b.maps.t_2;

/**
 * Drag callbacks touch only the dragged marker. Nothing is saved until the info window is clicked.
 */
class MarkerDragListener implements t_2 {
    final CarParkMapFragment fragment;

    MarkerDragListener(CarParkMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.google.android.m4b.maps.model.m marker) {
        marker.d();
    }

    @Override
    public void b(com.google.android.m4b.maps.model.m marker) {
        marker.b();
    }

    @Override
    public void c(com.google.android.m4b.maps.model.m marker) {
        marker.b();
    }
}
