package au.com.selnozo.fragment.map;

import android.view.View;

/**
 * Click handler bound to one marker. It builds a camera update from marker.b() and hands it to the
 * fragment's map.
 */
class MarkerInfoListener implements View.OnClickListener {
    final BaseCentreMapFragment fragment;
    final com.google.android.m4b.maps.model.m marker;

    MarkerInfoListener(BaseCentreMapFragment fragment, com.google.android.m4b.maps.model.m marker) {
        this.fragment = fragment;
        this.marker = marker;
    }

    @Override
    public void onClick(View view) {
        com.google.android.m4b.maps.a_2 zoom = com.google.android.m4b.maps.b_2.a(marker.b());
        fragment.map.a(zoom);
    }
}
