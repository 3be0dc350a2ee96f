/*
 * Pages through the activity's slideLayouts array, inflating one layout per position, and becomes
 * the click handler of the last slide's btn_next, which calls launchMainOrFinish on the activity.
 * Each page's view is also its key, so destroyItem and isViewFromObject work on the view directly.
 */
package au.com.selnozo.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.colonial.cfsgam.elizabeth.R;

/**
 * One page per tutorial slide. The last slide's button ends the tutorial.
 */
class WelcomeSlidePagerAdapter extends PagerAdapter implements View.OnClickListener {
    final WelcomeTutorialActivity activity;

    WelcomeSlidePagerAdapter(WelcomeTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.slideLayouts.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(activity.slideLayouts[position], container, false);
        // Only the last page is wired up; the button it finds is also stored in the activity's
        // nextButton and replaced each time that page is inflated again.
        if (position == getCount() - 1) {
            activity.nextButton = (Button) view.findViewById(R.id.btn_next);
            activity.nextButton.setOnClickListener(this);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {
        activity.launchMainOrFinish();
    }
}
