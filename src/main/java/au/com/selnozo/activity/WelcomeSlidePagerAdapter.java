package au.com.selnozo.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;

// SHELL: written in full by issue 6.
class WelcomeSlidePagerAdapter extends PagerAdapter {
    final WelcomeTutorialActivity activity;

    WelcomeSlidePagerAdapter(WelcomeTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() { return 0; }

    @Override
    public boolean isViewFromObject(View view, Object object) { return view == object; }
}
