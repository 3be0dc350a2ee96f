package au.com.selnozo.fragment.map;

import android.view.View;

import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.model.Marker;

/**
 * Click handler bound to one marker. It builds a camera update from marker.getPosition() and hands it to the
 * fragment's map.
 */
class MarkerInfoListener implements View.OnClickListener {
    final BaseCentreMapFragment fragment;
    final Marker marker;

    MarkerInfoListener(BaseCentreMapFragment fragment, Marker marker) {
        this.fragment = fragment;
        this.marker = marker;
    }

    @Override
    public void onClick(View view) {
        fragment.map.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }
}
