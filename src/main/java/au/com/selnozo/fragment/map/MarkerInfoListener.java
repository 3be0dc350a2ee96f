package au.com.selnozo.fragment.map;

import android.view.View;

/**
 * Click handler bound to one marker. It builds a camera update from marker.getPosition() and hands it to the
 * fragment's map.
 */
class MarkerInfoListener implements View.OnClickListener {
    final BaseCentreMapFragment fragment;
    final com.google.android.m4b.maps.model.Marker marker;

    MarkerInfoListener(BaseCentreMapFragment fragment, com.google.android.m4b.maps.model.Marker marker) {
        this.fragment = fragment;
        this.marker = marker;
    }

    @Override
    public void onClick(View view) {
        com.google.android.m4b.maps.CameraUpdate zoom = com.google.android.m4b.maps.CameraUpdateFactory.newLatLng(marker.getPosition());
        fragment.map.moveCamera(zoom);
    }
}
