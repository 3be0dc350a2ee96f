/*
 * Passes IndoorAtlas region entries to the fragment's onEnterRegion, and only logs region exits.
 */
package au.com.selnozo.fragment.map;

import com.indooratlas.android.sdk.IARegion;

import timber.log.Timber;

class RegionListener implements IARegion.Listener {
    final BaseCentreMapFragment fragment;

    RegionListener(BaseCentreMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnterRegion(IARegion iaRegion) {
        fragment.onEnterRegion(iaRegion);
    }

    @Override
    public void onExitRegion(IARegion iaRegion) {
        Timber.d("Leaving region");
    }
}
