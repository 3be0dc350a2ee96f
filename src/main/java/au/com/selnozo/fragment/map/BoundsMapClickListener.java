package au.com.selnozo.fragment.map;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.q_2;

/**
 * Map click handler for the car pin. bounds is the level rectangle chosen in onLevelSelected.
 */
class BoundsMapClickListener implements q_2 {
    final CarParkMapFragment fragment;
    final LatLngBounds bounds;

    BoundsMapClickListener(CarParkMapFragment fragment, LatLngBounds bounds) {
        this.fragment = fragment;
        this.bounds = bounds;
    }

    @Override
    public void a(LatLng latLng) {
        MarkerOptions markerOptions = null;
        LatLng prevMarkerPos = fragment.carMarker.b();
        //Check if the clicking lies within the boundary
        if (bounds.a(latLng)) {
            if (fragment.carMarker != null) {
                fragment.carMarker.a();
                markerOptions = new MarkerOptions().a(latLng);
            }
        } else {
            markerOptions = new MarkerOptions().a(prevMarkerPos);
        }
        // A new pin is added and the camera moved only when both the click and the previous pin
        // position lie inside the bounds.
        if (bounds.a(latLng) && bounds.a(prevMarkerPos)) {
            markerOptions.a(com.google.android.m4b.maps.model.b_2.a(R.drawable.car_location_pin));
            markerOptions.a(true);
            fragment.carMarker = fragment.map.a(markerOptions);
            fragment.carMarker.a(0.5f, 0.5f);
            fragment.carMarker.e();
            fragment.map.b(com.google.android.m4b.maps.b_2.a(latLng));
        } else {
            fragment.carMarker.e();
        }
    }
}
