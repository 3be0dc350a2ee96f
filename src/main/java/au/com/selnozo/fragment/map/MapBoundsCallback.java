/*
 * Runs once the map has loaded. It marks the search-results camera as fitted, so later level
 * changes animate straight away, and it applies any bounds update computed before loading
 * finished.
 */
package au.com.selnozo.fragment.map;

import com.google.android.m4b.maps.GoogleMap;

class MapBoundsCallback implements GoogleMap.OnMapLoadedCallback {
    final SearchResultsMapFragment fragment;

    MapBoundsCallback(SearchResultsMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLoaded() {
        fragment.cameraFitted = true;

        // Only perform pending update if it's not null
        if (fragment.pendingCameraUpdate != null) {
            fragment.map.animateCamera(fragment.pendingCameraUpdate);
        }
    }
}
