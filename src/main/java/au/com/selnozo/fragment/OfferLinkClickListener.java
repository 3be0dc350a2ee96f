package au.com.selnozo.fragment;

import android.content.Intent;

import au.com.selnozo.activity.OfferActivity;

import timber.log.Timber;

class OfferLinkClickListener implements android.view.View.OnClickListener {
    final HomeFragment fragment;

    OfferLinkClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        Timber.d("Offers link clicked");
        Intent intent = new Intent(fragment.getActivity(), OfferActivity.class);
        fragment.startActivity(intent);
        // Called right after startActivity so the slide animation replaces the default transition.
        fragment.getActivity().overridePendingTransition(com.colonial.cfsgam.elizabeth.R.anim.slide_in_right, com.colonial.cfsgam.elizabeth.R.anim.slide_out_left);
    }
}
