/*
 * Hides a CentreInfoFragment's info bar when it is clicked: it starts a slide-down animation on
 * the bar, sets it to GONE and clears the owner's infoBarShowing flag.
 */
package au.com.selnozo.fragment.map;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

/**
 * The Class CloseInfoBarListener.
 */
class CloseInfoBarListener implements View.OnClickListener {

    /** The owner. */
    final CentreInfoFragment owner;

    /**
     * Instantiates a new close info bar listener.
     *
     * @param fragment Caller
     */
    CloseInfoBarListener(final CentreInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(final View v) {
        Timber.d("Closing info bar");
        Animation animation = AnimationUtils.loadAnimation(owner.getActivity().getApplicationContext(),
                R.anim.slide_down);
        owner.infoBar.startAnimation(animation);
        owner.infoBar.setVisibility(View.GONE);
        // This keeps the owner's flag in step with the bar's visibility.
        owner.infoBarShowing = false;
    }
}
