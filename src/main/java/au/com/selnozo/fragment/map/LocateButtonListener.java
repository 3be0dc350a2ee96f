package au.com.selnozo.fragment.map;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.GoogleMap;

import org.apache.commons.lang3.StringUtils;

class LocateButtonListener implements GoogleMap.OnMyLocationButtonClickListener {
    final BaseCentreMapFragment fragment;

    LocateButtonListener(BaseCentreMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returns false without building a camera update when there is no last location or no
        // located level.
        if ((fragment.lastLocation == null)
                || (StringUtils.isBlank(fragment.locatedLevelName))) {
            return false;
        }

        CameraUpdate update;
        // default_centre_zoom must hold an integer string, or parseInt throws
        // NumberFormatException.
        int zoom = Integer
                .parseInt(fragment.getString(R.string.default_centre_zoom));
        // The update zooms to that level only when the current zoom is lower. Otherwise it is
        // built from the position alone.
        if (fragment.map.getCameraPosition().zoom < zoom) {
            update = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(fragment.lastLocation.getLatitude(),
                            fragment.lastLocation.getLongitude()), zoom);
        } else {
            update = CameraUpdateFactory.newLatLng(new LatLng(
                    fragment.lastLocation.getLatitude(),
                    fragment.lastLocation.getLongitude()));
        }
        fragment.map.animateCamera(update);
        // show the level of the current location if another level is displayed
        if (!fragment.locatedLevelName.equals(fragment.currentLevel.getName())) {
            fragment.selectLevel(fragment.locatedLevelName);
        }
        return true;
    }
}
