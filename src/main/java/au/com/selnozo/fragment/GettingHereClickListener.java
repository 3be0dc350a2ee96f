/*
 * Home screen click handler that opens the getting-here screen through the navigation drawer, as
 * if its drawer item were tapped, with a back stack entry. The host activity must be a
 * ContainerActivity.
 */
package au.com.selnozo.fragment;

import android.view.View;

import au.com.selnozo.activity.ContainerActivity;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

class GettingHereClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    GettingHereClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Timber.d("Loading getting here page");

        ((ContainerActivity) fragment.getActivity()).getNavigationDrawer().selectItem(R.id.nav_gettinghere, true);
    }
}
