/*
 * Opens ContainerActivity under Robolectric with a centre held and checks the home screen. It
 * covers drawer entries hidden when the centre has no offers, dashboard tiles counted against the
 * centre's data, pull to refresh fetching the centre again, and the no-internet notice. openHome
 * builds the activity and waits for HomeFragment in the container, and textCount counts views that
 * show a string resource.
 */
package au.com.selnozo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.selnozo.TestHost;
import au.com.selnozo.activity.ContainerActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.centre.ContactFragment;
import au.com.selnozo.model.Centre;

import com.colonial.cfsgam.elizabeth.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The drawer, the home dashboard, pull to refresh and the no-internet notice.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static ActivityController<ContainerActivity> openHome() {
        ActivityController<ContainerActivity> main = Robolectric.buildActivity(ContainerActivity.class).setup();
        // The fragment is waited for rather than assumed present once setup returns.
        TestHost.idleUntil(() -> home(main.get()) != null);
        return main;
    }

    /**
     * The fragment currently in the container, cast to HomeFragment; callers use it only once home
     * is showing.
     */
    private static HomeFragment home(ContainerActivity activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static int textCount(Activity activity, int stringId) {
        ArrayList<View> found = new ArrayList<View>();
        // Matches the text in every view under the decor view, so a notice shown twice would count
        // 2.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(stringId), View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    @Test
    public void theDrawerOpensItsScreensAndHidesWhatTheCentreSwitchesOff() throws Exception {
        // Clearing the held centre's offers before the activity is built is what hides the offers
        // entry.
        TestHost.startWithCentre().getOffers().clear();
        try (ActivityController<ContainerActivity> main = openHome()) {
            View drawer = main.get().findViewById(R.id.nav_menu);
            assertEquals(View.GONE, drawer.findViewById(R.id.nav_offers).getVisibility());
            assertEquals(View.VISIBLE, drawer.findViewById(R.id.nav_contact).getVisibility());
            drawer.findViewById(R.id.nav_contact).performClick();
            // Clicking contact swaps ContactFragment into the same container that holds home.
            TestHost.idleUntil(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof ContactFragment);
        }
    }

    @Test
    public void theHomeDashboardIsBuiltFromTheCentre() throws Exception {
        Centre centre = TestHost.startWithCentre();
        try (ActivityController<ContainerActivity> main = openHome()) {
            View view = home(main.get()).getView();
            // The header the test data gives for each day, Sunday first
            String[] header = {"Closed today", "Open today 9:00am - 5:30pm", "Open today 9:00am - 5:30pm",
                    "Open today 9:00am - 5:30pm", "Open today 9:00am - 9:00pm", "Open today 9:00am - 5:30pm",
                    "Open today 9:00am - 5:00pm"};
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so minus 1 indexes the array:
            // on Thursday, 5 gives index 4, "Open today 9:00am - 9:00pm".
            assertEquals(header[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1],
                    ((TextView) view.findViewById(R.id.header_text)).getText().toString());
            // Four my-centre tiles; offers, news with events, and categories each get one tile per
            // item.
            assertEquals(4, ((ViewGroup) view.findViewById(R.id.mycentre_tiles)).getChildCount());
            assertEquals(centre.getOffers().size(), ((ViewGroup) view.findViewById(R.id.offer_tiles)).getChildCount());
            assertEquals(centre.getEvents().size() + centre.getNews().size(),
                    ((ViewGroup) view.findViewById(R.id.newsevents_tiles)).getChildCount());
            assertEquals(((CentreApplication) main.get().getApplication()).getCategories().size(),
                    ((LinearLayout) view.findViewById(R.id.categories)).getChildCount());
        }
    }

    @Test
    public void pullToRefreshFetchesTheCentreAgainAndRebuildsTheTiles() throws Exception {
        // With offers cleared locally, the offers section starts hidden, though the server still
        // has them.
        TestHost.startWithCentre().getOffers().clear();
        try (ActivityController<ContainerActivity> main = openHome()) {
            View view = home(main.get()).getView();
            assertEquals(View.GONE, view.findViewById(R.id.offers_section).getVisibility());
            View refresh = view.findViewById(R.id.swipe_refresh_layout);
            // A down at y 20, a move every 40 px to 600 and an up there make a 580 px pull down
            // that starts the refresh spinner.
            long t = SystemClock.uptimeMillis();
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
            for (int y = 40; y <= 600; y += 40) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 640, MotionEvent.ACTION_UP, 100, 600, 0));
            assertTrue(((SwipeRefreshLayout) refresh).isRefreshing());
            // On a phone the spinner's animation, drawn frame by frame, ends by calling the
            // listener HomeFragment set; Robolectric draws no frames, so the host calls it.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            // The field is private, so it must be made accessible before it is read.
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            // Waits for the refresh to end before checking the rebuilt tiles.
            TestHost.idleUntil(() -> !((SwipeRefreshLayout) refresh).isRefreshing());
            assertEquals(View.VISIBLE, view.findViewById(R.id.offers_section).getVisibility());
            // The fetch brings the server's three offers back, both on screen and in the
            // application's centre.
            assertEquals(3, ((ViewGroup) view.findViewById(R.id.offer_tiles)).getChildCount());
            assertEquals(3, ((CentreApplication) main.get().getApplication()).getCentre().getOffers().size());
        }
    }

    @Test
    public void theNoInternetNoticeShowsOnceADay() throws Exception {
        TestHost.startWithCentre();
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try (ActivityController<ContainerActivity> main = openHome()) {
            // One notice on the first open.
            assertEquals(1, textCount(main.get(), R.string.no_internet));
        }
        // Opening home again shows no notice, so its showing is remembered beyond the first
        // activity.
        try (ActivityController<ContainerActivity> again = openHome()) {
            assertEquals(0, textCount(again.get(), R.string.no_internet));
        }
    }
}
