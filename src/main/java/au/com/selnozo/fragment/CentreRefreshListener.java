/*
 * Runs when the user pulls down the home screen. It builds a centre request from the fragment's
 * centre id and the last-updated time stored in preferences, then sends it through the activity's
 * centre data service, with CentreRequestListener taking the result.
 */
package au.com.selnozo.fragment;

import au.com.selnozo.activity.CentreActivity;
import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.network.CentreRequest;

import android.support.v4.widget.SwipeRefreshLayout;

import com.octo.android.robospice.persistence.DurationInMillis;

class CentreRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeFragment fragment;

    CentreRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        PreferencesStore preferencesStore = new PreferencesStore(fragment.getActivity().getApplicationContext());
        // fragment.centre is set in onCreateView and cleared in onDestroyView, so this only works
        // while the view exists; ALWAYS_EXPIRED below makes RoboSpice treat any cached "centre"
        // entry as stale, so each pull fetches again.
        CentreRequest request = new CentreRequest(fragment.centre.getId(),
                fragment.getActivity().getApplicationContext(),
                preferencesStore.getPreferences().getLastUpdated());

        ((CentreActivity) fragment.getActivity()).getCentreDataService().execute(request, "centre", DurationInMillis.ALWAYS_EXPIRED, new CentreRequestListener(fragment));
    }
}
