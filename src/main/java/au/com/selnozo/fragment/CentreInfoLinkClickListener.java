/*
 * Handles a tap on the home screen's information link by selecting the centre info item in the
 * hosting activity's navigation drawer; the host must be a ContainerActivity or the cast fails.
 */
package au.com.selnozo.fragment;

import au.com.selnozo.activity.ContainerActivity;

import timber.log.Timber;

import android.view.View;

import com.colonial.cfsgam.elizabeth.R;

class CentreInfoLinkClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    CentreInfoLinkClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Timber.d("Loading centre info page");
        // Move to the information tab
        ((ContainerActivity) fragment.getActivity()).getNavigationDrawer().selectItem(R.id.nav_centreinfo, true);
    }
}
