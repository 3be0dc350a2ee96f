/*
 * Handles map taps on the car park save screen so that the car pin moves only within one level's
 * bounds. The fragment's carMarker is shared state. When both the tap and the current pin lie
 * inside the bounds, the handler removes the pin, adds a fresh draggable pin at the tapped point,
 * stores it back and pans there. Otherwise it only hides the pin's info window.
 */
package au.com.selnozo.fragment.map;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.GoogleMap;

class BoundsMapClickListener implements GoogleMap.OnMapClickListener {
    final CarParkMapFragment fragment;
    final LatLngBounds bounds;

    BoundsMapClickListener(CarParkMapFragment fragment, LatLngBounds bounds) {
        this.fragment = fragment;
        this.bounds = bounds;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        MarkerOptions markerOptions = null;
        // onLevelSelected adds carMarker before it installs this listener, so a pin exists when
        // the first tap arrives.
        LatLng prevMarkerPos = fragment.carMarker.getPosition();
        //Check if the clicking lies within the boundary
        if (bounds.contains(latLng)) {
            // The old pin goes only when the new one below replaces it.
            if (fragment.carMarker != null && bounds.contains(prevMarkerPos)) {
                fragment.carMarker.remove();
                markerOptions = new MarkerOptions().position(latLng);
            }
        } else {
            markerOptions = new MarkerOptions().position(prevMarkerPos);
        }
        // Both points inside means markerOptions was built at the tap above. The new marker is
        // written back to fragment.carMarker so later taps and the info window listeners act on
        // it.
        if (bounds.contains(latLng) && bounds.contains(prevMarkerPos)) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_location_pin));
            markerOptions.draggable(true);
            fragment.carMarker = fragment.map.addMarker(markerOptions);
            // An anchor of 0.5, 0.5 centres the icon on the point instead of resting its bottom
            // edge there.
            fragment.carMarker.setAnchor(0.5f, 0.5f);
            fragment.carMarker.hideInfoWindow();
            fragment.map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        } else {
            // A tap outside the bounds, or a pin already outside them, leaves the marker where it
            // is.
            fragment.carMarker.hideInfoWindow();
        }
    }
}
