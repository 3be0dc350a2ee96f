/*
 * Exercises the store screens under Robolectric with a centre held before each test. It covers the
 * A to Z list reached from home and filtered as text is typed, the category grid, a category's A
 * to Z and nearest tabs before and after a location fix, a store's page with its favourite and car
 * park buttons, and the store's marker and level on the map. Helpers render each adapter row to
 * collect its text1 label and walk the view tree for marker tags.
 */
package au.com.selnozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import au.com.selnozo.TestHost;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Centre;
import au.com.selnozo.util.CategoryType;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.model.Marker;
import com.indooratlas.android.sdk.IALocation;
import com.indooratlas.android.sdk.IALocationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The stores A to Z and filtered, a category's stores, a store's page and the store
 * on the centre map; and the sort orders of a category's stores.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    /**
     * The two food stores in name order; the nearest tab also shows this order until the device
     * has a fix.
     */
    private static final List<String> FOOD_A_TO_Z = List.of("Coffee Corner", "Green Grocer");

    private Centre centre;

    @Before
    public void startWithCentre() throws Exception {
        centre = TestHost.startWithCentre();
    }

    @Test
    public void allStoresAtoZFromHomeFilteredAsTheUserTypes() throws Exception {
        try (ActivityController<ContainerActivity> main = Robolectric.buildActivity(ContainerActivity.class).setup()) {
            // The home tile may not exist straight after setup, so the test waits for it before
            // clicking.
            TestHost.idleUntil(() -> main.get().findViewById(R.id.acitivty_home_stores) != null);
            main.get().findViewById(R.id.acitivty_home_stores).performClick();
            try (ActivityController<StoreSearchActivity> search = TestHost.follow(main.get())) {
                ListView list = (ListView) search.get().storeListFragment.getView();
                assertEquals(List.of("Beauty Bar", "Coffee Corner", "Green Grocer", "Key Cutting", "Mega Store", "Style House"), names(list));

                ((EditText) search.get().findViewById(R.id.filter_field)).setText("sT");
                // The filter ignores case: "sT" matches the St in Mega Store and Style House and
                // nothing in the other four names.
                assertEquals(List.of("Mega Store", "Style House"), names(list));
            }
        }
    }

    @Test
    public void storesOfACategoryFromTheCategoryTab() throws Exception {
        try (ActivityController<StoreSearchActivity> search = Robolectric.buildActivity(StoreSearchActivity.class).setup()) {
            ((TabLayout) search.get().findViewById(R.id.tabs)).getTabAt(1).select();
            ViewGroup tiles = (ViewGroup) search.get().findViewById(R.id.category_grid);
            // Assumes the grid's tiles are laid out in CategoryType order, so the FOOD ordinal
            // picks the Food tile.
            tiles.getChildAt(CategoryType.FOOD.ordinal()).performClick();
            try (ActivityController<CategorySearchActivity> category = TestHost.follow(search.get())) {
                assertEquals("Food", category.get().getSupportActionBar().getTitle());
                assertEquals(FOOD_A_TO_Z, names(page(category.get(), 0)));
            }
        }
    }

    @Test
    public void sortOrders_aToZ_nearestAfterAFixAndAtoZBefore() throws Exception {
        // Opens the category screen directly, with FOOD under the "category_extra" key, rather
        // than through the grid.
        Intent intent = new Intent(TestHost.start(), CategorySearchActivity.class).putExtra("category_extra", CategoryType.FOOD);
        try (ActivityController<CategorySearchActivity> category = Robolectric.buildActivity(CategorySearchActivity.class, intent).setup()) {
            TabLayout tabs = (TabLayout) category.get().findViewById(R.id.tabs);
            tabs.getTabAt(1).select();
            // The condition is already true, so this call stands only for whatever idling
            // TestHost.idleUntil does before its first check.
            TestHost.idleUntil(() -> true);
            // Position 1 is the nearest tab; with no fix yet it still lists A to Z.
            assertEquals(FOOD_A_TO_Z, names(page(category.get(), 1)));

            // The device's fix at Green Grocer; the nearest tab is brought into view again.
            IALocationManager.deliverLocation(new IALocation.Builder().withLatitude(-34.7168).withLongitude(138.6712).build());
            tabs.getTabAt(0).select();
            TestHost.idleUntil(() -> true);
            assertEquals(FOOD_A_TO_Z, names(page(category.get(), 0)));
            tabs.getTabAt(1).select();
            TestHost.idleUntil(() -> true);
            // Green Grocer, at the fix, now comes before Coffee Corner.
            assertEquals(List.of("Green Grocer", "Coffee Corner"), names(page(category.get(), 1)));
        }
    }

    @Test
    public void aStoresPageFromTheListShowsItsDataAndKeepsItsFavourite() throws Exception {
        try (ActivityController<StoreSearchActivity> search = Robolectric.buildActivity(StoreSearchActivity.class).setup()) {
            ListView list = (ListView) search.get().storeListFragment.getView();
            // Row 5 of the six A to Z stores is Style House, the page checked below.
            list.performItemClick(list.getAdapter().getView(5, null, list), 5, list.getAdapter().getItemId(5));
            try (ActivityController<StoreActivity> page = TestHost.follow(search.get())) {
                StoreActivity store = page.get();
                assertEquals("Style House", text(store, R.id.store_name));
                assertEquals("Level 1", text(store, R.id.store_level));
                assertEquals("Fashion", text(store, R.id.store_category));
                ViewGroup contacts = (ViewGroup) store.findViewById(R.id.contact_info);
                assertEquals("Website https://example.com/style-house", ((TextView) contacts.getChildAt(1)).getText().toString());
                // The logo may arrive after setup, so the test waits for a drawable.
                TestHost.idleUntil(() -> ((ImageView) store.findViewById(R.id.store_logo)).getDrawable() != null);

                Toolbar toolbar = (Toolbar) store.findViewById(R.id.activity_actionbar);
                // The favourite item appears only once the options menu is built, hence the wait.
                TestHost.idleUntil(() -> toolbar.getMenu().findItem(R.id.action_favourite) != null);
                toolbar.getMenu().performIdentifierAction(R.id.action_favourite, 0);
                assertEquals("Style House added to favourites", ShadowToast.getTextOfLatestToast());
                CentreApplication app = (CentreApplication) store.getApplication();
                // Reloads the centre by id to see that the favourite was stored; index 1 of the
                // stores is Style House.
                assertTrue(app.loadCentre(centre.getId(), true).getStores().get(1).isFavourited());

                store.findViewById(R.id.store_carpark_btn).performClick();
                // The car park button starts an activity carrying the store's CarPark under
                // "carpark".
                assertEquals("South Car Park", ((CarPark) TestHost.nextStarted(store).getSerializableExtra("carpark")).getName());
            }
        }
    }

    @Test
    public void theStoreOnTheCentreMapWithItsLevelShown() throws Exception {
        Intent intent = new Intent(TestHost.start(), StoreActivity.class).putExtra("STORE", centre.getStores().get(1));
        try (ActivityController<StoreActivity> page = Robolectric.buildActivity(StoreActivity.class, intent).setup()) {
            page.get().findViewById(R.id.store_map_btn).performClick();
            // The level picker fills in after the map is opened; two children means both levels
            // are drawn.
            TestHost.idleUntil(() -> ((ViewGroup) page.get().findViewById(R.id.centre_level_picker)).getChildCount() == 2);
            LinearLayout picker = (LinearLayout) page.get().findViewById(R.id.centre_level_picker);
            TextView top = (TextView) picker.getChildAt(0);
            assertEquals("Level 1", top.getText().toString());
            // White text marks the store's level, Level 1, at the top; the other level is black.
            assertEquals(Color.WHITE, top.getCurrentTextColor());
            assertEquals(Color.BLACK, ((TextView) picker.getChildAt(1)).getCurrentTextColor());
            // Searches the map view's tree for a Marker at the store's point, with 0.00001 added
            // to the latitude.
            assertTrue(hasMarkerAt(page.get().findViewById(R.id.nav_map), -34.7161 + 0.00001, 138.6718));
        }
    }

    private static ListView page(CategorySearchActivity activity, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which is
        // how a tab's list is found.
        return (ListView) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no recycled view, so every position is rendered even if
            // it is off screen.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1)).getText().toString());
        }
        return names;
    }

    private static String text(StoreActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth first: a view tagged with a Marker matches only if both coordinates are within 1e-9 of
     * the target; otherwise each child of a ViewGroup is searched, and the first match ends the
     * walk.
     */
    private static boolean hasMarkerAt(View view, double lat, double lng) {
        if (view.getTag() instanceof Marker) {
            Marker marker = (Marker) view.getTag();
            return Math.abs(marker.getPosition().latitude - lat) < 1e-9 && Math.abs(marker.getPosition().longitude - lng) < 1e-9;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasMarkerAt(((ViewGroup) view).getChildAt(i), lat, lng)) {
                    return true;
                }
            }
        }
        return false;
    }
}
