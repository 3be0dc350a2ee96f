package au.com.selnozo.fragment.map;

import com.google.android.m4b.maps.r_2;

/**
 * Sets cameraFitted first, so every later level change applies its bounds update right away.
 */
class MapBoundsCallback implements r_2 {
    final SearchResultsMapFragment fragment;

    MapBoundsCallback(SearchResultsMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.cameraFitted = true;

        // Only perform pending update if it's not null
        if (fragment.pendingCameraUpdate != null) {
            fragment.map.b(fragment.pendingCameraUpdate);
        }
    }
}
