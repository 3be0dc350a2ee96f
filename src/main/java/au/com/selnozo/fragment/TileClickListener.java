package au.com.selnozo.fragment;

import android.view.View;

import au.com.selnozo.activity.ContainerActivity;

import debug.log.Logger;

/**
 * tileId must be a drawer item id, because it goes to selectItem as the position, with a back
 * stack entry.
 */
class TileClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    private int tileId;

    public TileClickListener(HomeFragment fragment, int tileId) {
        this.fragment = fragment;
        this.tileId = tileId;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("Selected tile for: " + tileId);

        //Select the navigation item for this tile
        ((ContainerActivity) fragment.getActivity()).getNavigationDrawer().selectItem(tileId, true);
    }
}
