package au.com.selnozo.fragment;

import au.com.selnozo.activity.ContainerActivity;

import timber.log.Timber;

class CentreInfoLinkClickListener implements android.view.View.OnClickListener {
    final HomeFragment fragment;

    CentreInfoLinkClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        Timber.d("Loading centre info page");
        // Move to the information tab
        ((ContainerActivity) fragment.getActivity()).getNavigationDrawer().selectItem(com.colonial.cfsgam.elizabeth.R.id.nav_centreinfo, true);
    }
}
