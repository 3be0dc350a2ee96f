package au.com.selnozo.fragment.map;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.u_2;

import b.a.a.c.a_2;

class LocateButtonListener implements u_2 {
    final BaseCentreMapFragment fragment;

    LocateButtonListener(BaseCentreMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a() {
        // Returns false without building a camera update when there is no last location or a_2.b
        // rejects currentLevelName.
        if ((fragment.lastLocation == null)
                || (!a_2.b(fragment.currentLevelName))) {
            return false;
        }

        com.google.android.m4b.maps.a_2 update;
        // default_centre_zoom must hold an integer string, or parseInt throws
        // NumberFormatException.
        int zoom = Integer
                .parseInt(fragment.b(R.string.default_centre_zoom));
        // The update zooms to that level only when the current b value is lower. Otherwise it is
        // built from the position alone.
        if (fragment.map.a().b < zoom) {
            update = com.google.android.m4b.maps.b_2.a(
                    new LatLng(fragment.lastLocation.getLatitude(),
                            fragment.lastLocation.getLongitude()), zoom);
        } else {
            update = com.google.android.m4b.maps.b_2.a(new LatLng(
                    fragment.lastLocation.getLatitude(),
                    fragment.lastLocation.getLongitude()));
        }
        fragment.map.b(update);
        // show the level of the current location if another level is displayed
        if (!fragment.currentLevelName.equals(fragment.currentLevel.getName())) {
            fragment.selectLevel(fragment.currentLevelName);
        }
        return true;
    }
}
