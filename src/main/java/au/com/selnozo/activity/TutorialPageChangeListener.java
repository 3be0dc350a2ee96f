package au.com.selnozo.activity;

import android.support.v4.view.ViewPager;

/**
 * Handles what to do when the user changes pages in the tutorial intro.
 */
class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomeTutorialActivity activity;

    TutorialPageChangeListener(WelcomeTutorialActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll offsets and scroll state changes are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The page has changed so set the highlighted dot.
     *
     * @param position the selected page
     */
    @Override
    public void onPageSelected(int position) {
        // Redraws every dot and highlights the page just selected.
        activity.addDots(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
