package au.com.selnozo.fragment;

import android.content.Intent;

import au.com.selnozo.activity.StoreSearchActivity;

import timber.log.Timber;

class StoreLinkClickListener implements android.view.View.OnClickListener {
    final HomeFragment fragment;

    StoreLinkClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        Timber.d("Stores link clicked");
        // Opens store search with no extra; the slide animation below must directly follow
        // startActivity.
        Intent intent = new Intent(fragment.getActivity(), StoreSearchActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(com.colonial.cfsgam.elizabeth.R.anim.slide_in_right, com.colonial.cfsgam.elizabeth.R.anim.slide_out_left);
    }
}
