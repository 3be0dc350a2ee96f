package au.com.selnozo.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import au.com.selnozo.activity.ContainerActivity;

import timber.log.Timber;

/**
 * tileId must be a drawer item id, because it goes to selectItem as the item id, with a back
 * stack entry.
 */
public class TileClickListener implements View.OnClickListener {
    final Fragment fragment;
    private int tileId;

    public TileClickListener(Fragment fragment, int tileId) {
        this.fragment = fragment;
        this.tileId = tileId;
    }

    @Override
    public void onClick(View v) {
        Timber.d("Selected tile for: " + tileId);

        //Select the navigation item for this tile
        ((ContainerActivity) fragment.getActivity()).getNavigationDrawer().selectItem(tileId, true);
    }
}
