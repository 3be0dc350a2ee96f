/*
 * Centre update task for the home screen. After the base task's post-execute step, it reloads the
 * centre from the application object and redraws the home fragment's info, offer, opening-hours,
 * getting-here and news tiles.
 */
package au.com.selnozo.fragment;

import android.content.Context;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Centre;
import au.com.selnozo.network.ImageSpiceManager;
import au.com.selnozo.util.UpdateCentreTask;

import com.octo.android.robospice.SpiceManager;

class RefreshCentreTask extends UpdateCentreTask {
    final HomeFragment fragment;

    public RefreshCentreTask(HomeFragment fragment,
                             Centre currentCentre, Context context, ImageSpiceManager imageSpiceManager,
                             SpiceManager centreDataService) {
        super(currentCentre, context, imageSpiceManager, centreDataService);
        this.fragment = fragment;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs first, so the base class's own completion work happens before the redraw.
        super.onPostExecute(result);

        // Everything is skipped unless fragment.isAdded() holds. The spinner is stopped last, after
        // every panel has been redrawn.
        if (fragment.isAdded()) {
            // Read from CentreApplication rather than the centre passed to the constructor. The
            // panels are redrawn whatever the result value is.
            fragment.centre = ((CentreApplication) fragment.getActivity().getApplicationContext()).getCentre();
            fragment.refreshCentreInfoTiles(fragment.refreshLayout);
            fragment.refreshOfferTiles(fragment.refreshLayout);
            fragment.refreshOpeningHours(fragment.refreshLayout);
            fragment.refreshGettingHereTiles(fragment.refreshLayout);
            fragment.refreshNewsEventTiles(fragment.refreshLayout);
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
