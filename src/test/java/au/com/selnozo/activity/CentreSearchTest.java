/*
 * Drives the two search screens against the centre that TestHost.startWithCentre loads before each
 * test. From the map, the search action starts CentreSearchActivity, where text typed into the
 * field filters a list and a tap on a row starts a page. SearchActivity is built directly from an
 * ACTION_SEARCH intent that carries its query. The tests check each tap through the intent that
 * TestHost.nextStarted returns, so no target page is ever built. The helpers rows, open and texts
 * read the list the same way, from the child views it has laid out.
 */
package au.com.selnozo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import au.com.selnozo.TestHost;
import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.Favourable;

import com.colonial.cfsgam.elizabeth.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Searching the whole centre from the map, and the search suggestions.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreSearchTest {

    @Test
    public void searchTheCentreFromTheMapAndOpenEachKind() throws Exception {
        // The local server must be running and the application must hold the loaded centre before
        // the map is built, because every assertion below uses the centre's fixed data.
        TestHost.startWithCentre();
        try (ActivityController<CentreMapActivity> map = Robolectric.buildActivity(CentreMapActivity.class).setup()) {
            Toolbar toolbar = (Toolbar) map.get().findViewById(R.id.activity_actionbar);
            // The toolbar menu is filled after setup, so the looper runs until the search item
            // exists; performing an id that is not yet in the menu would start nothing.
            TestHost.idleUntil(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
            toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
            // follow builds the search activity from the intent the map started; each
            // try-with-resources closes its controller when the block ends.
            try (ActivityController<CentreSearchActivity> c = TestHost.follow(map.get())) {
                CentreSearchActivity search = c.get();
                // The query is upper case but still matches names in mixed case, so the filter
                // ignores case.
                assertEquals(Arrays.asList("North Car Park", "South Car Park"), rows(search, "CAR PARK"));
                // Each kind of result starts a different page and puts its item under a different
                // key (STORE, offer, newsevent, carpark); a car park's favourite id is its name.
                assertEquals("s4", ((Favourable) open(search, "mega", "STORE", StoreActivity.class)).getFavouriteId());
                assertEquals("o2", ((Favourable) open(search, "winter", "offer", OfferActivity.class)).getFavouriteId());
                assertEquals("e1", ((Favourable) open(search, "craft", "newsevent", NewsEventActivity.class)).getFavouriteId());
                assertEquals("South Car Park", ((Favourable) open(search, "south", "carpark", CarParkActivity.class)).getFavouriteId());
                // An amenity type opens the map with every amenity of that type
                List<?> results = (List<?>) open(search, "toilets", "search_results", CentreMapActivity.class);
                // A query matching an amenity type returns a list under search_results instead of
                // a single item: all three amenities of that type in the test data.
                assertEquals(3, results.size());
                for (Object amenity : results) {
                    assertEquals("toilets", ((Amenity) amenity).getType());
                }
            }
        }
    }

    @Test
    public void searchSuggestionsListTheMatchesAndOpenThePickedOne() throws Exception {
        TestHost.startWithCentre();
        // Builds the intent the system search would deliver: ACTION_SEARCH with the typed text in
        // SearchManager.QUERY.
        Intent query = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Coffee");
        try (ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, query).setup()) {
            ListView list = (ListView) c.get().findViewById(R.id.search_list);
            // idle runs the tasks already queued on the main looper, so the adapter's rows are
            // laid out as children before texts reads them.
            shadowOf(Looper.getMainLooper()).idle();
            // One query matches two kinds of item: a store's row comes first, then an offer's.
            assertEquals(Arrays.asList("Coffee Corner", "Two coffees for $5"), texts(list));
            // Position 1 is the offer's row, which starts OfferActivity with the offer as its
            // extra.
            list.performItemClick(list.getChildAt(1), 1, 1);
            Intent offer = TestHost.nextStarted(c.get());
            assertEquals(OfferActivity.class.getName(), offer.getComponent().getClassName());
            assertEquals("o1", ((Favourable) offer.getSerializableExtra("offer")).getFavouriteId());
        }
    }

    /**
     * Setting the field's text starts the filtering; the looper then runs so the list shows the
     * new matches before they are read.
     */
    private static List<String> rows(CentreSearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.search_field)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        return texts((ListView) search.findViewById(R.id.search_list));
    }

    /** Types the text, taps the first row, and returns the extra the started page got. */
    private static Object open(CentreSearchActivity search, String text, String extra, Class<?> page) {
        rows(search, text);
        ListView list = (ListView) search.findViewById(R.id.search_list);
        // Always taps child 0, so each query given to open must put the wanted item at the top of
        // the list.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = TestHost.nextStarted(search);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // The extra comes back untyped; each caller casts it to Favourable or List to suit the
        // kind of item.
        return intent.getSerializableExtra(extra);
    }

    /**
     * Reads only the children the ListView has laid out, not the adapter's full count, and expects
     * every child to be a TextView.
     */
    private static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
