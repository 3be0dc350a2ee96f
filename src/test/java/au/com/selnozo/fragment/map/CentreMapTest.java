/*
 * Drives the centre map screen under Robolectric and checks which markers, floor overlays and
 * car-park button it shows on each level and zoom. The map is reached either through the home
 * screen's tiles or by building the map activity directly. Indoor fixes and region changes are
 * pushed through the location manager's deliver methods to check the my-location dot, the
 * automatic floor choice and map orientation. Each test calls TestHost.startWithCentre before
 * building any activity. It then waits with TestHost.idleUntil for each fragment, marker set or
 * started activity before reading it. Helpers walk the view tree and pick marker views by matching
 * their tags against the fragment's markers map.
 */
package au.com.selnozo.fragment.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.selnozo.TestHost;
import au.com.selnozo.activity.CentreMapActivity;
import au.com.selnozo.activity.ContainerActivity;
import au.com.selnozo.activity.NavigationActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.fragment.HomeFragment;
import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.Store;
import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.indooratlas.android.sdk.IALocation;
import com.indooratlas.android.sdk.IALocationManager;
import com.indooratlas.android.sdk.IARegion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The centre map and the level and marker choices it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreMapTest {

    @Test
    public void mapTileLevelPickerAndStoreInfoBar() throws Exception {
        TestHost.startWithCentre();
        // The car park must be saved before the activity is built, because the car button's
        // visibility checked below depends on it.
        saveCarPark();
        try (ActivityController<ContainerActivity> home = Robolectric.buildActivity(ContainerActivity.class).setup()) {
            TestHost.idleUntil(() -> home.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
            ((ViewGroup) home.get().findViewById(R.id.mycentre_tiles)).getChildAt(1).performClick();
            // The tile starts the map as a new activity, so the test waits for that start request
            // before TestHost.follow builds it.
            TestHost.idleUntil(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
            try (ActivityController<CentreMapActivity> c = TestHost.follow(home.get())) {
                CentreInfoFragment f = mapOf(c);
                // shown sorts the names, so expected lists are alphabetical; on the opening level
                // only these two store markers appear.
                assertEquals(Arrays.asList("Coffee Corner", "Mega Store"), shown(f));
                // One overlay means exactly one floor plan is drawn; overlays counts the children
                // of the map view's first layer.
                TestHost.idleUntil(() -> overlays(f) == 1);
                assertEquals(View.VISIBLE, c.get().findViewById(R.id.showcar).getVisibility());

                // Choosing Level 1 changes currentLevel and filters the markers to that level,
                // leaving only the store that is on both levels.
                level(c.get(), "Level 1").performClick();
                assertEquals("Level 1", f.currentLevel.getName());
                assertEquals(Arrays.asList("Mega Store"), shown(f));
                // Still one overlay after the switch, so the old level's plan is replaced rather
                // than added to.
                TestHost.idleUntil(() -> overlays(f) == 1);

                // Marker views carry their Marker as the tag, so this finds the one store marker
                // left on Level 1.
                View store = views(f.getView(), v -> f.markers.containsKey(v.getTag())).get(0);
                store.performClick();
                // A tap opens the marker's info window and fills the info bar with that store's
                // name.
                assertTrue(((Marker) store.getTag()).isInfoWindowShown());
                assertEquals(View.VISIBLE, f.infoBar.getVisibility());
                assertEquals("Mega Store", f.infoBarText.getText().toString());
                f.infoBarNav.performClick();
                // The navigate button starts NavigationActivity with the store under
                // destination_extra; started checks the target class before reading the extra.
                assertEquals("s4", ((Store) started(c.get(), NavigationActivity.class, "destination_extra")).getId());
                f.infoBarStore.performClick();
                // The store button opens the store page for the same store, passed under the
                // "STORE" extra.
                assertEquals("s4", ((Store) started(c.get(), StoreActivity.class, "STORE")).getId());
            }
        }
    }

    @Test
    public void indoorFixMovesTheDotAndPicksTheFloor_settingsSaveOrientate() throws Exception {
        TestHost.startWithCentre();
        try (ActivityController<CentreMapActivity> c = Robolectric.buildActivity(CentreMapActivity.class).setup()) {
            CentreInfoFragment f = mapOf(c);
            // The first fix picks its floor plan region's level, over its floor number
            IALocationManager.deliverLocation(new IALocation.Builder().withLatitude(-34.7161).withLongitude(138.6718)
                    .withFloorLevel(0).withRegion(new IARegion("fp-level1", IARegion.TYPE_FLOOR_PLAN)).build());
            // The fix carries floor 0 but a Level 1 floor plan region, so the Level 1 result below
            // shows the region outranks the floor number.
            LatLng fix = new LatLng(-34.7161, 138.6718);
            assertEquals(fix, new LatLng(f.map.getMyLocation().getLatitude(), f.map.getMyLocation().getLongitude()));
            assertEquals("Level 1", f.currentLevel.getName());

            // On another floor, the my-location button brings back the fix and its floor
            level(c.get(), "Ground").performClick();
            // The my-location button is found by its "My Location" content description.
            views(f.getView(), v -> "My Location".equals(v.getContentDescription())).get(0).performClick();
            // The camera recentres on the last fix and the floor returns to Level 1, undoing the
            // manual Ground choice.
            assertEquals(fix, f.map.getCameraPosition().target);
            assertEquals("Level 1", f.currentLevel.getName());

            // Entering a floor plan region picks its level; a venue region and later fixes do not
            IALocationManager.deliverEnterRegion(new IARegion("fp-ground", IARegion.TYPE_FLOOR_PLAN));
            IALocationManager.deliverEnterRegion(new IARegion("fp-level1", IARegion.TYPE_VENUE));
            IALocationManager.deliverLocation(new IALocation.Builder().withFloorLevel(1).build());
            // Only the floor plan region changed the level: the venue region and the fix reporting
            // floor 1 that follow leave Ground in place.
            assertEquals("Ground", f.currentLevel.getName());

            Toolbar toolbar = (Toolbar) c.get().findViewById(R.id.activity_actionbar);
            // The configure item exists only once the toolbar menu is built, so the test waits
            // before invoking it.
            TestHost.idleUntil(() -> toolbar.getMenu().findItem(R.id.action_configure) != null);
            toolbar.getMenu().performIdentifierAction(R.id.action_configure, 0);
            TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Toggling orientation and confirming must persist it, which the next line checks by
            // reading a fresh PreferencesStore.
            dialog.findViewById(R.id.settings_orientate_switch).performClick();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestHost.idleUntil(() -> !dialog.isShowing());
            assertTrue(new PreferencesStore(c.get()).getPreferences().isOrientateMap());
            // The map now turns to the bearing of each fix
            IALocationManager.deliverLocation(new IALocation.Builder().withFloorLevel(1).withBearing(90f).build());
            // With orientation on, a fix with bearing 90 turns the camera to exactly 90 degrees.
            assertEquals(90f, f.map.getCameraPosition().bearing, 0f);
        }
    }

    @Test
    public void amenitiesOfATypeOnTheMap() throws Exception {
        // ArrayList is Serializable, so the matching amenities can travel as the search_results
        // extra.
        ArrayList<Object> toilets = new ArrayList<Object>();
        for (Amenity amenity : TestHost.startWithCentre().getAmenities()) {
            if (amenity.getType().equals("toilets")) {
                toilets.add(amenity);
            }
        }
        saveCarPark();
        // The search_results extra makes the activity show a SearchResultsMapFragment, as the cast
        // below expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CentreMapActivity.class).putExtra("search_results", toilets);
        try (ActivityController<CentreMapActivity> c = Robolectric.buildActivity(CentreMapActivity.class, intent).setup()) {
            SearchResultsMapFragment f = (SearchResultsMapFragment) mapOf(c);
            // Each pin tap puts the amenity's name and level into the info bar; the two
            // ground-floor toilets give two entries, in view-tree order.
            assertEquals(Arrays.asList("Toilets (Ground)", "Toilets (Ground)"), tapPins(f));
            TestHost.idleUntil(() -> overlays(f) == 1);
            // No saved car over search results
            assertEquals(View.GONE, c.get().findViewById(R.id.showcar).getVisibility());
            level(c.get(), "Level 1").performClick();
            // After switching to Level 1, only that level's single toilet is pinned.
            assertEquals(Arrays.asList("Toilets (Level 1)"), tapPins(f));
        }
    }

    @Test
    public void markersShownByLevelAndZoom() throws Exception {
        TestHost.startWithCentre();
        try (ActivityController<CentreMapActivity> c = Robolectric.buildActivity(CentreMapActivity.class).setup()) {
            CentreInfoFragment f = mapOf(c);
            LatLng target = f.map.getCameraPosition().target;
            // At zoom 18.5 the ground floor shows seven markers, amenities included; at 19.5 it
            // shows nine, adding two more stores. More markers appear as the zoom grows, and on
            // Level 1 the lift still shows with its Ground label.
            f.map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 18.5f));
            assertEquals(Arrays.asList("ATM (Ground)", "Coffee Corner", "Information (Ground)", "Lift (Ground)", "Mega Store",
                    "Toilets (Ground)", "Toilets (Ground)"), shown(f));
            level(c.get(), "Level 1").performClick();
            assertEquals(Arrays.asList("Beauty Bar", "Lift (Ground)", "Mega Store", "Parents Room (Level 1)", "Style House",
                    "Toilets (Level 1)"), shown(f));
            level(c.get(), "Ground").performClick();
            f.map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 19.5f));
            assertEquals(Arrays.asList("ATM (Ground)", "Coffee Corner", "Green Grocer", "Information (Ground)", "Key Cutting",
                    "Lift (Ground)", "Mega Store", "Toilets (Ground)", "Toilets (Ground)"), shown(f));
        }
    }

    /**
     * Writes a car park, saved now, into the application's preferences so that any map built
     * afterwards finds it.
     */
    private static void saveCarPark() {
        PreferencesStore store = new PreferencesStore(RuntimeEnvironment.getApplication());
        Preferences prefs = store.getPreferences();
        prefs.setCarParkName("North Car Park");
        prefs.setCarParkLevel("North P1");
        prefs.setCarParkLat(-34.7152);
        prefs.setCarParkLng(138.6705);
        prefs.setCarParkSaveDate(new Date());
        store.savePreferences(prefs);
    }

    /**
     * Waits for the fragment in R.id.fragment and then for its markers map. shown and tapPins
     * dereference that map, so they cannot run before it is set. The search results fragment also
     * passes through this cast.
     */
    private static CentreInfoFragment mapOf(ActivityController<CentreMapActivity> c) {
        TestHost.idleUntil(() -> c.get().getSupportFragmentManager().findFragmentById(R.id.fragment) != null);
        CentreInfoFragment f = (CentreInfoFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.fragment);
        TestHost.idleUntil(() -> f.markers != null);
        return f;
    }

    /**
     * Takes the next started intent, asserts its target class by name, and returns the named
     * serializable extra.
     */
    private static Object started(CentreMapActivity a, Class<?> page, String extra) {
        Intent intent = TestHost.nextStarted(a);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent.getSerializableExtra(extra);
    }

    private static View level(CentreMapActivity a, String name) {
        // Matches the level picker's TextView by exact text; get(0) throws if no level of that
        // name is shown.
        return views(a.findViewById(R.id.centre_level_picker), v -> v instanceof TextView && ((TextView) v).getText().equals(name)).get(0);
    }

    private static int overlays(BaseCentreMapFragment f) {
        // The map view draws its ground overlays in its first layer
        ViewGroup map = (ViewGroup) ((ViewGroup) f.getView().findViewById(R.id.nav_map)).getChildAt(0);
        return ((ViewGroup) map.getChildAt(0)).getChildCount();
    }

    /** Names of the store and amenity markers on show, sorted. */
    private static List<String> shown(BaseCentreMapFragment f) {
        // Maps each store or amenity marker view back to its destination through the markers map,
        // then uses the display name.
        List<String> names = new ArrayList<String>();
        for (View v : views(f.getView(), v -> f.markers.containsKey(v.getTag()))) {
            names.add(Util.getDestinationDisplayName((NavigableDestination) f.markers.get(v.getTag())));
        }
        Collections.sort(names);
        return names;
    }

    /** Taps each search result pin and reads the info bar. */
    private static List<String> tapPins(SearchResultsMapFragment f) {
        List<String> texts = new ArrayList<String>();
        // Pins are views tagged with a Marker that is not a key of markers, which keeps out store
        // and amenity markers; tap order follows the view tree.
        for (View v : views(f.getView(), v -> v.getTag() instanceof Marker && !f.markers.containsKey(v.getTag()))) {
            v.performClick();
            texts.add(f.infoBarText.getText().toString());
        }
        return texts;
    }

    static List<View> views(View view, Predicate<View> test) {
        // Walks depth-first with the parent before its children, testing the root view itself as
        // well.
        List<View> found = new ArrayList<View>();
        if (test.test(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), test));
        }
        return found;
    }
}
