/*
 * Opens the main container activity with the centre from TestHost.startWithCentre, then reaches
 * each information page the way a user does: through drawer items, home tiles and links. Each step
 * waits for the page in R.id.container to be the expected fragment with a view. It then reads the
 * page's text views, taps rows and buttons, and checks the intents those taps start or the HTML
 * loaded into the page's web view. One main activity is built before each test and closed after
 * it, and CentreServer is stopped once after all tests in the class.
 */
package au.com.selnozo.fragment.centre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import au.com.selnozo.TestHost;
import au.com.selnozo.activity.ContainerActivity;
import au.com.selnozo.activity.SaveCarParkActivity;
import au.com.selnozo.android.OpenHoursExpander;
import au.com.selnozo.fragment.HomeFragment;
import au.com.selnozo.fragment.directions.BusDirectionsFragment;
import au.com.selnozo.fragment.directions.GettingHereFragment;
import au.com.selnozo.fragment.directions.ShuttleDirectionsFragment;
import au.com.selnozo.fragment.directions.TrainDirectionsFragment;

import com.colonial.cfsgam.elizabeth.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.CentreServer;

/**
 * The centre's information and the ways of getting here, from the main screen's
 * drawer items and tiles, on the centre server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreInfoTest {
    /**
     * The address the centre data gives. It is also the query of both navigation intents.
     */
    private static final String ADDRESS = "50 Example Road, Elizabeth SA 5112";
    private ActivityController<ContainerActivity> main;

    @Before
    public void startOnHome() throws Exception {
        TestHost.startWithCentre();
        main = Robolectric.buildActivity(ContainerActivity.class).setup();
        // Each test starts only once the home page is in the container.
        shown(HomeFragment.class);
    }

    @After
    public void close() {
        main.close();
    }

    @AfterClass
    public static void stopServer() {
        CentreServer.stop();
    }

    @Test
    public void centreInfoAndDriveThere() {
        View info = drawer(R.id.nav_centreinfo, CentreInfoFragment.class);
        assertEquals(ADDRESS, text(info, R.id.centre_info_address));
        // Calling, the navigation button and tapping the address each start an intent. The last
        // two carry the same navigation query.
        info.findViewById(R.id.centre_call_btn).performClick();
        assertStarted(Intent.ACTION_DIAL, "tel:08 5550 1234");
        info.findViewById(R.id.centre_nav).performClick();
        assertStarted(Intent.ACTION_VIEW, "google.navigation:q=" + ADDRESS);
        info.findViewById(R.id.centre_info_address).performClick();
        assertStarted(Intent.ACTION_VIEW, "google.navigation:q=" + ADDRESS);

        OpenHoursExpander hours = (OpenHoursExpander) info.findViewById(R.id.open_hours_expander);
        // The hours list starts collapsed and opens when its header is tapped.
        assertEquals(View.GONE, hours.getContentLayout().getVisibility());
        hours.getHeaderLayout().performClick();
        assertTrue(hours.getContentLayout().isShown());
        assertTrue(text(info, R.id.open_hours_times).contains("9:00am - 9:00pm"));

        tapRow(info, "Email");
        assertStarted(Intent.ACTION_SENDTO, "mailto:info@example.com");

        GridView tiles = (GridView) info.findViewById(R.id.tile_grid);
        // There are six tiles. The terms tile is found by its item id rather than by position, so
        // a new tile order does not break the test.
        assertEquals(6, tiles.getCount());
        int terms = 0;
        while (tiles.getItemIdAtPosition(terms) != R.id.nav_tandc) {
            terms++;
        }
        tiles.performItemClick(tiles.getChildAt(terms), terms, R.id.nav_tandc);
        assertPage(shown(TermsFragment.class), "Terms and conditions", "Offers are subject to availability.");
    }

    @Test
    public void tradingHours() {
        // home's first centre info tile
        ((ViewGroup) main.get().findViewById(R.id.centre_info_tiles)).getChildAt(0).performClick();
        View hours = shown(TradingHoursFragment.class);
        // Days and times come as two newline-joined columns, one line per day from Monday.
        // Thursday alone runs to 9:00pm, and Sunday's line reads Closed.
        assertEquals("Monday\nTuesday\nWednesday\nThursday\nFriday\nSaturday\nSunday", text(hours, R.id.open_hours_days));
        assertEquals("9:00am - 5:30pm\n9:00am - 5:30pm\n9:00am - 5:30pm\n9:00am - 9:00pm\n9:00am - 5:30pm\n9:00am - 5:00pm\nClosed",
                text(hours, R.id.open_hours_times));
    }

    @Test
    public void contactTheCentreAndCallIt() {
        View contact = drawer(R.id.nav_contact, ContactFragment.class);
        // The contact list has three rows, and the call row is found by the start of its text.
        assertEquals(3, ((ViewGroup) contact.findViewById(R.id.contact_info)).getChildCount());
        tapRow(contact, "Call 08 5550 1234");
        assertStarted(Intent.ACTION_DIAL, "tel:08 5550 1234");
    }

    @Test
    public void socialChannels() {
        View social = drawer(R.id.nav_social, SocialFragment.class);
        // The Instagram row opens its web address with a view intent.
        assertEquals(3, ((ViewGroup) social.findViewById(R.id.contact_info)).getChildCount());
        tapRow(social, "Instagram");
        assertStarted(Intent.ACTION_VIEW, "https://example.com/social/instagram");
    }

    @Test
    public void termsGiftCardsAndVip() {
        // On each page, the heading is a text view and the body is HTML loaded into a web view.
        assertPage(drawer(R.id.nav_tandc, TermsFragment.class), "Terms and conditions", "<h3>Terms of use</h3>");
        assertPage(drawer(R.id.nav_giftcards, GiftCardFragment.class), "Gift cards", "Gift cards from $10");
        assertPage(drawer(R.id.nav_vip, VipFragment.class), "VIP club", "Join the VIP club");
    }

    @Test
    public void gettingHere() {
        // home's "getting here" link
        main.get().findViewById(R.id.acitivty_home_transportation).performClick();
        ViewGroup tiles = (ViewGroup) shown(GettingHereFragment.class).findViewById(R.id.gettinghere_tiles);
        assertEquals(4, tiles.getChildCount());
        tiles.getChildAt(0).performClick();
        // A one-slot array lets the lambda keep the started intent, since a captured local must be
        // effectively final.
        Intent[] parking = new Intent[1];
        TestHost.idleUntil(() -> (parking[0] = TestHost.nextStarted(main.get())) != null);
        // The first tile starts the parking activity instead of showing a page in the container.
        assertEquals(SaveCarParkActivity.class.getName(), parking[0].getComponent().getClassName());

        Class<?>[] pages = {BusDirectionsFragment.class, ShuttleDirectionsFragment.class, TrainDirectionsFragment.class};
        String[][] texts = {{"Bus", "Buses 400 and 401"}, {"Shuttle bus", "A free shuttle"}, {"Trains", "Gawler line"}};
        for (int i = 0; i < 3; i++) {
            // The tiles are looked up again on each pass, since going back can rebuild the
            // getting-here page's view.
            tiles = (ViewGroup) shown(GettingHereFragment.class).findViewById(R.id.gettinghere_tiles);
            tiles.getChildAt(i + 1).performClick();
            assertPage(shown(pages[i]), texts[i][0], texts[i][1]);
            // Back returns to the getting-here page before the next tile is tapped.
            main.get().onBackPressed();
        }
    }

    /** Taps the drawer item, as the user does, and returns the view of the screen it shows. */
    private View drawer(int item, Class<?> screen) {
        // Clicks the item view found by id in the activity, without opening the drawer first.
        main.get().findViewById(item).performClick();
        return shown(screen);
    }

    private View shown(Class<?> screen) {
        // Waits for both the fragment type and its view, since callers search that view with
        // findViewById.
        TestHost.idleUntil(() -> screen.isInstance(current()) && current().getView() != null);
        return current().getView();
    }

    private Fragment current() {
        return main.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void assertStarted(String action, String data) {
        // Compares the action and data string of the intent that TestHost.nextStarted returns.
        Intent intent = TestHost.nextStarted(main.get());
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    private static void assertPage(View page, String heading, String body) {
        assertEquals(heading, text(page, R.id.html_head));
        // The body is checked against the data of the web view's last loadDataWithBaseURL call, as
        // read through the Robolectric shadow. The page must therefore load its HTML that way.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.html_body)).getLastLoadDataWithBaseURL().data.contains(body));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the ContactsLayout row whose text starts so. */
    private static void tapRow(View root, String start) {
        ViewGroup rows = (ViewGroup) root.findViewById(R.id.contact_info);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Matches on the start of the text, so extra text after it still matches. The first
            // matching row is tapped.
            if (((TextView) rows.getChildAt(i)).getText().toString().startsWith(start)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        // Fails the test, naming the text, when no row starts with it.
        fail("No row " + start);
    }
}
