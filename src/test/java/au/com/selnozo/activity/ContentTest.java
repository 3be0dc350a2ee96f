/*
 * Exercises the offer, news and event lists and pages against a centre that is loaded before each
 * test. Pages are built from an intent that carries the item, and their buttons and toolbar items
 * are checked through the intents they start. The share dialog is driven through a chat activity
 * that exists only in the package manager's shadow. The helpers build on one another: open starts
 * a page, menu taps a toolbar item once it exists, pick checks a list's rows and taps one, and
 * without drops JSON fields to stand for data the centre leaves out. Favourites are saved and then
 * read back through a freshly loaded centre.
 */
package au.com.selnozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import au.com.selnozo.TestHost;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.data.db.FavouritesRepository;
import au.com.selnozo.fragment.NewsEventFragment2;
import au.com.selnozo.fragment.OfferFragment;
import au.com.selnozo.fragment.map.StoreMapFragment;
import au.com.selnozo.fragment.map.StoreMapFragment2;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.ContentItem;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Store;
import au.com.selnozo.network.CentreRequest;

import com.colonial.cfsgam.elizabeth.R;
import com.google.gson.JsonObject;
import com.indooratlas.android.sdk.IALocationManager;
import com.indooratlas.android.sdk.IARegion;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The offers, news and events lists and pages, an event into the calendar,
 * sharing, favourites and the favourites on the map; and the share message's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * Registered only by the sharing test, which gives it a text/plain ACTION_SEND filter so that
     * it is the share dialog's single entry.
     */
    private static final ComponentName CHAT = new ComponentName("org.example.chat", "org.example.chat.ShareActivity");

    private Centre centre;
    private CentreApplication app;

    @Before
    public void startWithCentre() throws Exception {
        // Runs before each test, so each one starts with the server running, the services bound
        // and the centre loaded again.
        centre = TestHost.startWithCentre();
        app = (CentreApplication) RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> cls, String key, Serializable item) {
        // The intent names no component; buildActivity supplies the class, and the page reads its
        // item from the given key.
        return Robolectric.buildActivity(cls, new Intent().putExtra(key, item)).setup();
    }

    /** Taps the toolbar's menu item. */
    private static void menu(Activity activity, int id) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.activity_actionbar);
        // The toolbar's menu is inflated after setup, so the looper runs until this particular
        // item is present.
        TestHost.idleUntil(() -> toolbar.getMenu().findItem(id) != null);
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Checks the rows' first lines, taps row open and returns what that started. */
    private static Intent pick(Activity activity, ListView list, List<String> rows, int open) {
        // The rows come from the adapter's getView with no view to reuse, so every row is checked,
        // including rows not on screen; each row layout must hold android.R.id.text1.
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(text(list.getAdapter().getView(i, null, list), android.R.id.text1));
        }
        assertEquals(rows, shown);
        // Clicks a freshly made row view, not an attached child; the position and id arguments are
        // both open.
        list.performItemClick(list.getAdapter().getView(open, null, list), open, open);
        // Null when the tap started nothing.
        return TestHost.nextStarted(activity);
    }

    /** Follows the home screen's link to its list and picks a row. */
    private static Intent listFromHome(int link, List<String> rows, int open) throws Exception {
        try (ActivityController<ContainerActivity> main = Robolectric.buildActivity(ContainerActivity.class).setup()) {
            // The home screen's links only exist once its content has loaded, so the looper runs
            // until this one is present before it is clicked.
            TestHost.idleUntil(() -> main.get().findViewById(link) != null);
            main.get().findViewById(link).performClick();
            // Typed as plain Activity because the list screen's class is read from the intent that
            // the home screen started.
            try (ActivityController<Activity> list = TestHost.follow(main.get())) {
                ViewGroup frame = (ViewGroup) list.get().findViewById(R.id.fragment);
                // The list fragment's view becomes the frame's only child; waiting for it avoids
                // reading an empty frame.
                TestHost.idleUntil(() -> frame.getChildCount() == 1);
                return pick(list.get(), (ListView) frame.getChildAt(0), rows, open);
            }
        }
    }

    @Test
    public void theOffersFromHomeOpenOne() throws Exception {
        // The offers list shows three headlines, and row 1 opens the second of them.
        Intent offer = listFromHome(R.id.acitivty_home_offers, List.of("Free delivery on furniture", "Two coffees for $5", "20% off winter coats"), 1);
        assertEquals(OfferActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("Two coffees for $5", ((ContentItem) offer.getSerializableExtra("offer")).getHeadline());
    }

    @Test
    public void anOfferWithItsStoreAndButtons() throws Exception {
        // Offer 1 belongs to a centre store, so its page shows the store's tile, contact rows and
        // buttons.
        try (ActivityController<OfferActivity> page = open(OfferActivity.class, "offer", centre.getOffers().get(1))) {
            OfferActivity offer = page.get();
            View root = offer.getWindow().getDecorView();
            // The header text begins with a space before the date range, exactly as the page sets
            // it.
            assertEquals(" 01 Mar 2025 - 30 Jun 2030", text(root, R.id.header_text));
            assertEquals("Style House", text(root, R.id.tile_text));
            // The first row of contact_info is the website, a label followed by the offer's link.
            assertEquals("Website https://example.com/style-house/offers", ((TextView) ((ViewGroup) offer.findViewById(R.id.contact_info)).getChildAt(0)).getText().toString());
            // Each control starts a different activity and passes the item under its own key: the
            // store under STORE, the store as the navigation destination under destination_extra,
            // and the store's car park under carpark.
            offer.findViewById(R.id.card_body).performClick();
            assertEquals("Style House", ((Store) TestHost.nextStarted(offer).getSerializableExtra("STORE")).getName());
            offer.findViewById(R.id.store_nav_btn).performClick();
            assertEquals("Style House", ((Store) TestHost.nextStarted(offer).getSerializableExtra("destination_extra")).getName());
            offer.findViewById(R.id.store_carpark_btn).performClick();
            assertEquals("South Car Park", ((CarPark) TestHost.nextStarted(offer).getSerializableExtra("carpark")).getName());

            // The map button puts a map into the page; the level picker having two children shows
            // the map has loaded, and the top label, the level of the store, is drawn in white.
            offer.findViewById(R.id.store_map_btn).performClick();
            TestHost.idleUntil(() -> ((ViewGroup) offer.findViewById(R.id.centre_level_picker)).getChildCount() == 2);
            TextView top = (TextView) ((ViewGroup) offer.findViewById(R.id.centre_level_picker)).getChildAt(0);
            assertEquals("Level 1", top.getText().toString());
            assertEquals(Color.WHITE, top.getCurrentTextColor());
            // Back removes the map and leaves the offer fragment in the frame again.
            offer.onBackPressed();
            TestHost.idleUntil(() -> offer.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof OfferFragment);
            // The map is closed: a floor entered afterwards is no longer its business
            IALocationManager.deliverEnterRegion(new IARegion("fp-ground", IARegion.TYPE_FLOOR_PLAN));
        }
        // An offer of no centre store: without the store's tile and buttons
        try (ActivityController<OfferActivity> page = open(OfferActivity.class, "offer", without(centre.getOffers().get(1), "retailer"))) {
            // Dropping retailer gives an offer with no store: the headline still shows, but the
            // store card and the row holding the store buttons are gone.
            assertEquals("20% off winter coats", text(page.get().getWindow().getDecorView(), R.id.offer_headline));
            assertEquals(View.GONE, page.get().findViewById(R.id.card_body).getVisibility());
            assertEquals(View.GONE, ((View) page.get().findViewById(R.id.store_map_btn).getParent()).getVisibility());
        }
    }

    /** A copy of the item with the named fields left out, as the centre's data may leave them. */
    @SuppressWarnings("unchecked")
    private static <T> T without(T item, String... fields) {
        // Converts the item with the app's own Gson, so the removed names are the field names
        // CentreRequest reads.
        JsonObject json = CentreRequest.GSON.toJsonTree(item).getAsJsonObject();
        for (String field : fields) {
            json.remove(field);
        }
        // item.getClass() keeps the concrete type, so an Offer comes back as an Offer; the result
        // is a new object and the centre's own item stays unchanged.
        return (T) CentreRequest.GSON.fromJson(json, item.getClass());
    }

    @Test
    public void theNewsAndEventsFromHomeOpenOne() throws Exception {
        // The list holds the two news items first and then the two events, so row 2 is the first
        // event.
        Intent event = listFromHome(R.id.acitivty_home_newsevents,
                List.of("Late night shopping on Thursdays", "New parents room on Level 1", "Kids craft morning", "Spring fashion week"), 2);
        assertEquals(NewsEventActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("Kids craft morning", ((ContentItem) event.getSerializableExtra("newsevent")).getHeadline());
    }

    @Test
    public void aNewsItem_anEventWithCallMapAndNavigate_andOneWithout() throws Exception {
        try (ActivityController<NewsEventActivity> news = open(NewsEventActivity.class, "newsevent", centre.getNews().get(0))) {
            // A news item's date shows as weekday, month name, day and year.
            assertEquals("Thursday, April 03, 2025", text(news.get().getWindow().getDecorView(), R.id.news_date));
        }
        try (ActivityController<NewsEventActivity> page = open(NewsEventActivity.class, "newsevent", centre.getEvents().get(0))) {
            NewsEventActivity event = page.get();
            event.findViewById(R.id.store_call_btn).performClick();
            // Compared as URI strings because Intent has no value equality of its own.
            assertEquals(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:08 5550 3001")).toUri(0), TestHost.nextStarted(event).toUri(0));
            event.findViewById(R.id.event_nav_btn).performClick();
            assertEquals("Kids craft morning", ((ContentItem) TestHost.nextStarted(event).getSerializableExtra("destination_extra")).getHeadline());
            event.findViewById(R.id.event_map_btn).performClick();
            TestHost.idleUntil(() -> ((ViewGroup) event.findViewById(R.id.centre_level_picker)).getChildCount() == 2);
            // For this event the second level label is the white one, not the top one as for the
            // offer's store.
            assertEquals(Color.WHITE, ((TextView) ((ViewGroup) event.findViewById(R.id.centre_level_picker)).getChildAt(1)).getCurrentTextColor());
        }
        try (ActivityController<NewsEventActivity> page = open(NewsEventActivity.class, "newsevent", centre.getEvents().get(1))) {
            // The second event's page leaves out all three buttons: call, map and navigate.
            assertEquals(" 01 September 2025 - 07 September 2025", text(page.get().getWindow().getDecorView(), R.id.header_text));
            for (int id : new int[] {R.id.store_call_btn, R.id.event_map_btn, R.id.event_nav_btn}) {
                assertEquals(View.GONE, page.get().findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void anEventIntoTheCalendar() throws Exception {
        try (ActivityController<NewsEventActivity> page = open(NewsEventActivity.class, "newsevent", centre.getEvents().get(0))) {
            menu(page.get(), R.id.action_calendar);
            // The calendar item starts an insert intent with the event's title and its start and
            // end times as epoch milliseconds.
            Intent insert = TestHost.nextStarted(page.get());
            assertEquals(Intent.ACTION_INSERT, insert.getAction());
            assertEquals("Kids craft morning", insert.getStringExtra(CalendarContract.Events.TITLE));
            assertEquals(centre.getEvents().get(0).getStartTime().getTime(), insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
            assertEquals(centre.getEvents().get(0).getEndTime().getTime(), insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        }
        // An event without an end time: the editor opens with the start alone
        try (ActivityController<NewsEventActivity> page = open(NewsEventActivity.class, "newsevent", without(centre.getEvents().get(0), "endTime"))) {
            menu(page.get(), R.id.action_calendar);
            Intent insert = TestHost.nextStarted(page.get());
            assertEquals(centre.getEvents().get(0).getStartTime().getTime(), insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
            // When the end time is missing, the extra is absent altogether rather than sent as
            // zero.
            assertFalse(insert.hasExtra(CalendarContract.EXTRA_EVENT_END_TIME));
        }
    }

    /** Shares through the dialog's one app and returns the text it was sent, with the image. */
    private static String share(Class<? extends Activity> cls, String key, Serializable item, int menuId) {
        try (ActivityController<? extends Activity> page = open(cls, key, item)) {
            menu(page.get(), menuId);
            // The share menu opens a dialog that lists the apps able to take the message;
            // listView1 is that list.
            ListView apps = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
            // The expected rows are exactly the registered chat app, and row 0 is tapped to send
            // to it.
            Intent sent = pick(page.get(), apps, List.of("Chat"), 0);
            assertEquals(CHAT, sent.getComponent());
            // The image is attached as a content URI under the app's images FileProvider
            // authority.
            assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.colonial.cfsgam.elizabeth.images/"));
            return sent.getStringExtra(Intent.EXTRA_TEXT);
        }
    }

    /** FileProvider keeps the files folder it saw first in a static cache; each test has its own. */
    @Before
    @After
    public void forgetFileRoots() throws Exception {
        // Reflection on FileProvider's private static cache; clearing it before and after each
        // test stops a root saved in an earlier test's files folder from being used.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void anOfferANewsItemAndAnEventSharedToAnApp() throws Exception {
        // addActivityIfNotPresent returns the stored info; its label is set and written back so
        // the dialog's row reads Chat.
        ActivityInfo chat = shadowOf(app.getPackageManager()).addActivityIfNotPresent(CHAT);
        chat.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).addOrUpdateActivity(chat);
        // The filter lets the chat activity resolve ACTION_SEND of text/plain in the default
        // category, the query the share dialog lists apps for.
        IntentFilter text = new IntentFilter(Intent.ACTION_SEND);
        text.addCategory(Intent.CATEGORY_DEFAULT);
        text.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(CHAT, text);

        // The messages differ by kind: an offer's says offer at, a news item's news at, and an
        // event's events with no at. Then comes the place, which is empty here for the offer and
        // the event, then via and a link.
        assertEquals("Check out the Two coffees for $5 offer at  via https://example.com/coffee-corner/offers",
                share(OfferActivity.class, "offer", centre.getOffers().get(0), R.id.share_offer));
        assertEquals("Check out the New parents room on Level 1 news at Elizabeth Centre via https://example.com/elizabeth",
                share(NewsEventActivity.class, "newsevent", centre.getNews().get(1), R.id.share_news));
        assertEquals("Check out the Kids craft morning events  via https://example.com/elizabeth/kids-craft",
                share(NewsEventActivity.class, "newsevent", centre.getEvents().get(0), R.id.share_event));
        // Without a contact, the centre's website
        assertEquals("Check out the Two coffees for $5 offer at Elizabeth Centre via https://example.com/elizabeth",
                share(OfferActivity.class, "offer", without(centre.getOffers().get(0), "contact"), R.id.share_offer));
        // Without a contact, the centre's name fills the place and the centre's website becomes
        // the link, for all three kinds.
        assertEquals("Check out the Late night shopping on Thursdays news at Elizabeth Centre via https://example.com/elizabeth",
                share(NewsEventActivity.class, "newsevent", without(centre.getNews().get(0), "contact"), R.id.share_news));
        assertEquals("Check out the Kids craft morning events Elizabeth Centre via https://example.com/elizabeth",
                share(NewsEventActivity.class, "newsevent", without(centre.getEvents().get(0), "contact"), R.id.share_event));
    }

    @Test
    public void shareMessage_centreLinkReachableOrNot_itemUrl_storeWebsite_centreFallback() throws Exception {
        OfferFragment fragment = new OfferFragment();
        // This link is built from server_url, which the local server answers, so it comes back
        // unchanged; a localhost link on port 1 gets no answer and falls back to the centre's
        // website.
        String reachable = app.getString(R.string.server_url) + "centres/" + centre.getId();
        assertEquals(reachable, fragment.getShareMessage(reachable, null, centre, true));
        assertEquals("https://example.com/elizabeth", fragment.getShareMessage("http://localhost:1/", null, centre, true));
        // With a store given, a non-empty link is used after via; an empty one falls back to the
        // store's website, and for store 2 to the centre's name and website.
        assertEquals(" via https://example.com/a", fragment.getShareMessage("https://example.com/a", centre.getStores().get(0), centre, false));
        assertEquals(" via https://example.com/coffee-corner", fragment.getShareMessage("", centre.getStores().get(0), centre, false));
        assertEquals("Elizabeth Centre via https://example.com/elizabeth", fragment.getShareMessage("", centre.getStores().get(2), centre, true));
    }

    @Test
    public void pagesAndMapsOpenedWithoutTheirItem() throws Exception {
        try (ActivityController<NewsEventActivity> page = open(NewsEventActivity.class, "newsevent", centre.getEvents().get(1))) {
            show(page.get(), NewsEventFragment2.newInstance(null));
            show(page.get(), StoreMapFragment2.newInstance((NewsEvent) null));
        }
        try (ActivityController<OfferActivity> page = open(OfferActivity.class, "offer", centre.getOffers().get(1))) {
            show(page.get(), new OfferFragment());
            show(page.get(), StoreMapFragment.newInstance((Store) null));
        }
    }

    /** Puts the page in the activity's frame, and for a map waits until its levels are drawn. */
    private static void show(FragmentActivity activity, Fragment page) {
        // commitNow attaches the fragment at once, so the wait below starts with the page already
        // in the frame.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, page).commitNow();
        // A map fragment also counts as shown only once its level picker has both level labels.
        TestHost.idleUntil(() -> page.isResumed() && (!(page instanceof StoreMapFragment)
                || ((ViewGroup) activity.findViewById(R.id.centre_level_picker)).getChildCount() == 2));
    }

    @Test
    public void anOfferAndAnEventMarkedAndUnmarked_keptAcrossRestarts() throws Exception {
        // Both pages stay open together, so their menu taps run side by side against the same
        // store of favourites.
        try (ActivityController<OfferActivity> offer = open(OfferActivity.class, "offer", centre.getOffers().get(0));
                ActivityController<NewsEventActivity> event = open(NewsEventActivity.class, "newsevent", centre.getEvents().get(0))) {
            menu(offer.get(), R.id.action_favourite);
            // Marking a favourite shows a toast naming the item.
            assertEquals("Two coffees for $5 added to favourites", ShadowToast.getTextOfLatestToast());
            menu(event.get(), R.id.action_favourite);
            // loadCentre builds a new Centre, so the flags checked here come from stored
            // favourites and not from the objects the pages hold.
            Centre restarted = app.loadCentre(centre.getId(), true);
            assertTrue(restarted.getOffers().get(0).isFavourited());
            assertTrue(restarted.getEvents().get(0).isFavourited());

            // A second tap on the same item unmarks it, and the next load no longer shows it as a
            // favourite.
            menu(offer.get(), R.id.action_favourite);
            assertFalse(app.loadCentre(centre.getId(), true).getOffers().get(0).isFavourited());
        }
    }

    /** Style House's offer a favourite, then the favourites from the home tile. */
    private ActivityController<ContainerActivity> favourites() {
        Offer offer = centre.getOffers().get(1);
        // The favourite is set on the item and saved through the repository directly, without
        // using a page's menu.
        offer.setFavourited(true);
        new FavouritesRepository(app).saveFavourite(offer);
        ActivityController<ContainerActivity> main = Robolectric.buildActivity(ContainerActivity.class).setup();
        TestHost.idleUntil(() -> main.get().findViewById(R.id.mycentre_tiles) != null);
        ((ViewGroup) main.get().findViewById(R.id.mycentre_tiles)).getChildAt(3).performClick();
        // Waits for both the list and its adapter, because the list can appear before its items
        // are set.
        TestHost.idleUntil(() -> main.get().findViewById(R.id.list_favourites) != null
                && ((ListView) main.get().findViewById(R.id.list_favourites)).getAdapter() != null);
        return main;
    }

    @Test
    public void theFavouritesFromHomeOpenOne() throws Exception {
        try (ActivityController<ContainerActivity> main = favourites()) {
            // Only the saved offer is listed, and tapping it opens its page with the same
            // favourite id.
            Intent open = pick(main.get(), (ListView) main.get().findViewById(R.id.list_favourites), List.of("20% off winter coats"), 0);
            assertEquals(OfferActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("o2", ((Offer) open.getSerializableExtra("offer")).getFavouriteId());
        }
    }

    @Test
    public void theFavouritesOnTheMap() throws Exception {
        try (ActivityController<ContainerActivity> main = favourites()) {
            menu(main.get(), R.id.action_map);
            Intent map = TestHost.nextStarted(main.get());
            assertEquals(CentreMapActivity.class.getName(), map.getComponent().getClassName());
            List<String> names = new ArrayList<String>();
            // The map gets the favourites as a list under search_results, which holds the offer's
            // store followed by the offer itself.
            for (Object item : (List<?>) map.getSerializableExtra("search_results")) {
                names.add(((Favourable) item).getText());
            }
            assertEquals(List.of("Style House", "20% off winter coats"), names);
        }
    }
}
