package au.com.selnozo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.selnozo.android.CentreApplication;

import com.colonial.cfsgam.elizabeth.R;

/**
 * Tutorial for first time users.
 */
public class WelcomeTutorialActivity extends Activity {

    /**
     * The page view pager
     */
    private ViewPager viewPager;

    /**
     * The page adapter.
     */
    private WelcomeSlidePagerAdapter pagerAdapter;

    /**
     * Layout containing the page dots.
     */
    private LinearLayout dotsLayout;

    /**
     * The page dot views.
     */
    private TextView[] dotViews;

    /**
     * The page layouts.
     */
    int[] slideLayouts;

    /**
     * The Next button
     */
    Button nextButton;

    /**
     * The class that does the saving of the app launch status
     */
    private FirstLaunchPrefs firstLaunchPrefs;

    /**
     * Instantiate pager change listener
     */
    ViewPager.OnPageChangeListener pageChangeListener = new TutorialPageChangeListener(this);

    /**
     * Make a few checks to ensure we are in a valid state and save the fact that the app has been used. If valid the main nav page is invoked.
     */
    final void launchMainOrFinish() {
        // With no centre loaded, the tutorial closes without opening ContainerActivity and keeps
        // the first-launch flag, so it shows again next time.
        if(((CentreApplication)getApplicationContext()).getCentre() != null) {
            startActivity(new Intent(this, ContainerActivity.class));
            // The flag is cleared only once ContainerActivity has been started.
            firstLaunchPrefs.setFirstTimeLaunch(false);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Add dots to signify the pager location - the index of the page currently being displayed is highlight to the user.
     *
     * @param position : the position of the page to be highlighted
     */
    final void addDots(final int position) {
        // Rebuilt on every page change, with one dot per slide layout.
        dotViews = new TextView[slideLayouts.length];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            dotViews[i].setText(Html.fromHtml("&#8226;")); // Dot
            dotViews[i].setTextSize(35);
            // Only the first colour of each array is used.
            dotViews[i].setTextColor(colorsInactive[0]);
            dotsLayout.addView(dotViews[i]);
        }

        // Set active dot to be current page
        if (dotViews.length > 0) {
            // position must lie in 0 to slideLayouts.length - 1, e.g. 0..4 for five slides.
            dotViews[position].setTextColor(colorsActive[0]);
        }
    }

    /**
     * Opacity hack for the system bar.
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Transparent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Handle onCreate
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tut_welcome);

        // Make sure we even need to display the tutorial
        firstLaunchPrefs = new FirstLaunchPrefs(this);
        if (!firstLaunchPrefs.isFirstTimeLaunch()) {
            // launchMainOrFinish may call finish, but onCreate carries on, so the rest of setup
            // still runs.
            launchMainOrFinish();
        }

        // 21 is Lollipop, the same threshold setTransparentStatusBar checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lay the content out behind the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);

        // Must be set before addDots, which sizes the dot array from its length.
        slideLayouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4,
                R.layout.welcome_slide5
        };

        // adding bottom dots
        addDots(0);

        setTransparentStatusBar();

        pagerAdapter = new WelcomeSlidePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Each page change redraws the dots through TutorialPageChangeListener.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }
}
