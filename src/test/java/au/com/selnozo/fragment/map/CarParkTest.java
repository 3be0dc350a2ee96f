/*
 * Drives the car park screens and the centre map through Robolectric, on the centre from
 * TestHost.startWithCentre and a spot that saveSpot writes straight to preferences. The map
 * helpers find the map's own view under nav_map, pan the camera so a point sits at its middle, and
 * send touch events there. In this way taps, marker clicks and pin drags reach the map through its
 * views. Markers are found as views tagged with their Marker and matched to a position within
 * near's tolerance. The assertions read the car park fragment's fields, the info texts and the
 * saved preferences, and a save date from yesterday hides the saved car.
 */
package au.com.selnozo.fragment.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import au.com.selnozo.TestHost;
import au.com.selnozo.activity.CarParkActivity;
import au.com.selnozo.activity.CentreMapActivity;
import au.com.selnozo.activity.ContainerActivity;
import au.com.selnozo.activity.NavigationActivity;
import au.com.selnozo.activity.SaveCarParkActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.fragment.HomeFragment;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.map.SavedCarPark;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The car park, and the rules it rests on: a pin outside its level, an expired
 * space.
 */
@RunWith(RobolectricTestRunner.class)
public class CarParkTest {
    /**
     * The saved spot's position, on North P1. saveSpot writes it, and the marker lookups search
     * for it.
     */
    private static final LatLng SAVED = new LatLng(-34.7152, 138.6705);

    private Centre centre;

    @Before
    public void loadCentre() throws Exception {
        centre = TestHost.startWithCentre();
    }

    @Test
    public void theCarParksFromTheDrawer_pickOneByItsName() throws Exception {
        try (ActivityController<ContainerActivity> main = Robolectric.buildActivity(ContainerActivity.class).setup()) {
            // The drawer's parking item is clicked only once home is shown, and it starts the
            // save-car-park activity.
            TestHost.idleUntil(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
            main.get().findViewById(R.id.nav_menu).findViewById(R.id.nav_parking).performClick();
            TestHost.idleUntil(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
            try (ActivityController<SaveCarParkActivity> save = TestHost.follow(main.get())) {
                CarParkFragment f = pickNorthByName(save.get());
                assertEquals("North Car Park", f.carPark.getName());
                // With no spot saved, picking a car park gives a movable car pin and the save
                // prompt.
                TestHost.idleUntil(() -> f.carMarker != null);
                assertEquals(save.get().getString(R.string.save_carpark_text), text(save.get(), R.id.setcarpark));
            }
        }
    }

    @Test
    public void theStoresNearestCarParkFromItsPage() throws Exception {
        // A spot saved in the other car park leaves this one on its own first level.
        saveSpot(new Date());
        // Store 1's car park button opens the car park activity on that store's nearest car park.
        Intent intent = new Intent(TestHost.start(), StoreActivity.class).putExtra("STORE", centre.getStores().get(1));
        try (ActivityController<StoreActivity> page = Robolectric.buildActivity(StoreActivity.class, intent).setup()) {
            page.get().findViewById(R.id.store_carpark_btn).performClick();
            try (ActivityController<CarParkActivity> c = TestHost.follow(page.get())) {
                CarParkMapFragment f = shown(c.get(), CarParkMapFragment.class);
                // One overlay means one level is drawn. The camera target and the level name then
                // show which car park and level opened.
                TestHost.idleUntil(() -> overlays(f) == 1);
                assertEquals(new LatLng(-34.718, 138.671), f.map.getCameraPosition().target);
                assertEquals("South P1", f.currentLevel.getName());
                // Tapping a level name in the picker switches the drawn level.
                level(c.get(), "South Rooftop").performClick();
                assertEquals("South Rooftop", f.currentLevel.getName());
            }
        }
    }

    @Test
    public void saveMySpot_pickTheCarParkAndLevel_moveThePin_save() throws Exception {
        try (ActivityController<SaveCarParkActivity> save = Robolectric.buildActivity(SaveCarParkActivity.class).setup()) {
            CarParkMapFragment2 map = shown(save.get(), CarParkMapFragment2.class);
            // Both car parks' bounds are loaded before the tap that picks one.
            TestHost.idleUntil(() -> map.carParksByBounds.size() == 2);
            // The South car park's overlay, beside its name
            tap(map, new LatLng(-34.7182, 138.6703));
            CarParkFragment f = shown(save.get(), CarParkFragment.class);
            TestHost.idleUntil(() -> f.carMarker != null);
            // The level is chosen before the drag, so the spot is saved on South Rooftop.
            level(save.get(), "South Rooftop").performClick();
            LatLng spot = new LatLng(-34.7178, 138.6712);
            drag(f, spot);
            ((View) save.get().findViewById(R.id.infoImage).getParent()).performClick();
            // The info bar holding infoImage saves the spot. The snackbar confirms it, and the
            // activity then finishes.
            assertEquals("Car park saved", text(save.get(), R.id.snackbar_text));
            TestHost.idleUntil(() -> save.get().isFinishing());

            Preferences prefs = new PreferencesStore(save.get()).getPreferences();
            assertEquals("South Car Park", prefs.getCarParkName());
            assertEquals("South Rooftop", prefs.getCarParkLevel());
            // The stored position only needs to be within near's tolerance of the drag target,
            // because it came back through screen pixels.
            assertNear(spot, new LatLng(prefs.getCarParkLat(), prefs.getCarParkLng()));
            // A spot saved just now has not expired.
            assertFalse(Util.isSavedCarParkLocationExpired(prefs.getCarParkSaveDate()));
        }
    }

    @Test
    public void findMyCar_onTheCentreMap_thenViewMySpot() throws Exception {
        saveSpot(new Date());
        try (ActivityController<CentreMapActivity> c = Robolectric.buildActivity(CentreMapActivity.class).setup()) {
            CentreInfoFragment f = shown(c.get(), CentreInfoFragment.class);
            // The show-car button becomes visible once the saved spot is loaded, and a click moves
            // the camera exactly onto the spot.
            View showCar = c.get().findViewById(R.id.showcar);
            TestHost.idleUntil(() -> showCar.getVisibility() == View.VISIBLE);
            showCar.performClick();
            assertEquals(SAVED, f.map.getCameraPosition().target);
            // Tapping the saved car's marker opens the screen that shows the saved pin.
            markerAt(f, SAVED).performClick();
            // The view-my-spot screen: the saved pin on its level
            try (ActivityController<SaveCarParkActivity> save = TestHost.follow(c.get())) {
                CarParkFragment spot = shown(save.get(), CarParkFragment.class);
                assertEquals("You are parked at North Car Park, level North P1", text(save.get(), R.id.infoBarText));
                TestHost.idleUntil(() -> markerAt(spot, SAVED) != null);
            }
        }
    }

    @Test
    public void navigateToMyCar_fromItsInfoWindow_andAsARouteDestination() throws Exception {
        saveSpot(new Date());
        // viewMySpot opens the save activity with the car park's name and the viewMySport extra.
        try (ActivityController<SaveCarParkActivity> save = viewMySpot()) {
            CarParkFragment f = shown(save.get(), CarParkFragment.class);
            TestHost.idleUntil(() -> markerAt(f, SAVED) != null);
            // Tapping the marker shows its info bar, and tapping the bar starts navigation with
            // the car as the destination.
            markerAt(f, SAVED).performClick();
            ((View) save.get().findViewById(R.id.infoImage).getParent()).performClick();
            try (ActivityController<NavigationActivity> navigation = TestHost.follow(save.get())) {
                // The destination travels as a SavedCarPark in destination_extra and carries the
                // saved level.
                SavedCarPark car = (SavedCarPark) navigation.get().getIntent().getSerializableExtra("destination_extra");
                assertEquals("North P1", car.getLevel());
                assertEquals("My car", text(navigation.get(), R.id.navigation_end_text_ro));
                // My car is both the shown end point and one of the destinations offered.
                assertTrue(destinations(navigation.get()).contains("My car"));
            }
        }
    }

    @Test
    public void clearMySpot_withItsConfirmation() throws Exception {
        saveSpot(new Date());
        // Parking from the drawer: the North car park picked by its name
        try (ActivityController<SaveCarParkActivity> save = Robolectric.buildActivity(SaveCarParkActivity.class).setup()) {
            CarParkFragment f = pickNorthByName(save.get());
            // With a spot saved, the saved marker is drawn and carMarker stays null, so no movable
            // pin is made.
            TestHost.idleUntil(() -> markerAt(f, SAVED) != null);
            assertNull(f.carMarker);
            save.get().findViewById(R.id.remove_btn).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(save.get().getString(R.string.clear_carpark), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Confirming clears the spot from preferences and returns to choosing a car park.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals("Car park space removed", text(save.get(), R.id.snackbar_text));
            // Back to choosing a car park, the space gone
            shown(save.get(), CarParkMapFragment2.class);
            assertNull(new PreferencesStore(save.get()).getPreferences().getCarParkName());
        }
    }

    @Test
    public void aPinOutsideItsLevelIsRefused() throws Exception {
        try (ActivityController<SaveCarParkActivity> save = Robolectric.buildActivity(SaveCarParkActivity.class).setup()) {
            // Opens the first car park directly, with true as the second argument, skipping the
            // pick on the map.
            save.get().showCarPark(centre.getCarParks().get(0), true);
            CarParkFragment f = shown(save.get(), CarParkFragment.class);
            TestHost.idleUntil(() -> f.carMarker != null);
            // The pin starts in the middle of North P1
            assertNear(new LatLng(-34.715, 138.671), f.carMarker.getPosition());
            // This tap falls outside North P1, so the pin must stay where it was.
            tap(f, new LatLng(-34.7158, 138.671));
            assertNear(new LatLng(-34.715, 138.671), f.carMarker.getPosition());
            // A tap inside the level moves the pin there.
            tap(f, SAVED);
            assertNear(SAVED, f.carMarker.getPosition());
            // Dragged off the level, the pin stays there when the level is tapped
            LatLng off = new LatLng(-34.7158, 138.671);
            // Unlike the tap, a drag to the same off-level point is kept, as the marker found
            // there afterwards shows.
            drag(f, off);
            tap(f, SAVED);
            assertNotNull(markerAt(f, off));
        }
    }

    @Test
    public void anExpiredSpot_noCarMarker_noMyCarDestination_aNewSpotCanBeSaved() throws Exception {
        // Saved yesterday: expired at the end of that day
        saveSpot(new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS));
        try (ActivityController<CentreMapActivity> c = Robolectric.buildActivity(CentreMapActivity.class).setup()) {
            CentreInfoFragment f = shown(c.get(), CentreInfoFragment.class);
            // Waiting for the overlay makes sure the map is drawn. A missing marker then means the
            // spot was dropped, not that drawing is still under way.
            TestHost.idleUntil(() -> overlays(f) == 1);
            assertEquals(View.GONE, c.get().findViewById(R.id.showcar).getVisibility());
            assertNull(markerAt(f, SAVED));
        }
        // The route planner leaves out My car while the saved spot is expired.
        try (ActivityController<NavigationActivity> navigation = Robolectric.buildActivity(NavigationActivity.class).setup()) {
            assertFalse(destinations(navigation.get()).contains("My car"));
        }
        try (ActivityController<SaveCarParkActivity> save = Robolectric.buildActivity(SaveCarParkActivity.class).setup()) {
            CarParkFragment f = pickNorthByName(save.get());
            // After expiry, the North car park opens with a fresh pin and the save prompt, as if
            // nothing were saved.
            TestHost.idleUntil(() -> f.carMarker != null);
            assertEquals(save.get().getString(R.string.save_carpark_text), text(save.get(), R.id.setcarpark));
        }
    }

    private static void saveSpot(Date date) {
        // Writes the spot straight into preferences, in the same fields the save test reads back.
        // Each test can then start with a known spot and save date.
        PreferencesStore store = new PreferencesStore(RuntimeEnvironment.getApplication());
        Preferences prefs = store.getPreferences();
        prefs.setCarParkName("North Car Park");
        prefs.setCarParkLevel("North P1");
        prefs.setCarParkLat(SAVED.latitude);
        prefs.setCarParkLng(SAVED.longitude);
        prefs.setCarParkSaveDate(date);
        store.savePreferences(prefs);
    }

    private ActivityController<SaveCarParkActivity> viewMySpot() {
        // Carries the carparkname and viewMySport extras, the form in which these tests open the
        // saved spot's view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveCarParkActivity.class).putExtra("carparkname", "North Car Park").putExtra("viewMySport", true);
        return Robolectric.buildActivity(SaveCarParkActivity.class, intent).setup();
    }

    /** Taps the North car park's name on the car parks map once both car parks' bounds are known. */
    private static CarParkFragment pickNorthByName(FragmentActivity a) {
        CarParkMapFragment2 map = shown(a, CarParkMapFragment2.class);
        TestHost.idleUntil(() -> map.carParksByBounds.size() == 2);
        // The North name marker sits at the middle of North P1, the same point where a new pin
        // starts.
        markerAt(map, new LatLng(-34.715, 138.671)).performClick();
        return shown(a, CarParkFragment.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentActivity a, Class<T> page) {
        // Waits with isInstance on the same lookup, so the unchecked cast that follows matches the
        // requested class.
        TestHost.idleUntil(() -> page.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.fragment)));
        return (T) a.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static String text(Activity a, int id) {
        // Waits for the view, since some of these texts, such as the snackbar's, are added after
        // the action that shows them.
        TestHost.idleUntil(() -> a.findViewById(id) != null);
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The destinations the route planner offers. */
    private static List<String> destinations(NavigationActivity a) {
        TestHost.idleUntil(() -> a.findViewById(R.id.navigation_end_text) != null);
        ListAdapter adapter = ((AutoCompleteTextView) a.findViewById(R.id.navigation_end_text)).getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are cast to String, so the adapter must hold names.
            names.add((String) adapter.getItem(i));
        }
        return names;
    }

    private static View level(Activity a, String name) {
        // Compares getText with the level name. Matching views are searched for under the level
        // picker.
        Predicate<View> named = v -> v instanceof TextView && ((TextView) v).getText().equals(name);
        TestHost.idleUntil(() -> !CentreMapTest.views(a.findViewById(R.id.centre_level_picker), named).isEmpty());
        return CentreMapTest.views(a.findViewById(R.id.centre_level_picker), named).get(0);
    }

    /** The map's own view, laid out. */
    private static ViewGroup mapView(BaseCentreMapFragment f) {
        // The map's own view is the first child of nav_map. A width above zero means it was laid
        // out, which tap and drag need in order to find its middle.
        TestHost.idleUntil(() -> f.map != null && ((ViewGroup) f.getView().findViewById(R.id.nav_map)).getChildAt(0).getWidth() > 0);
        return (ViewGroup) ((ViewGroup) f.getView().findViewById(R.id.nav_map)).getChildAt(0);
    }

    private static int overlays(BaseCentreMapFragment f) {
        // The map view draws its ground overlays in its first layer
        return ((ViewGroup) mapView(f).getChildAt(0)).getChildCount();
    }

    private static View markerAt(BaseCentreMapFragment f, LatLng at) {
        // A marker is a view whose tag is its Marker. The first one within near's tolerance of the
        // point is returned, or null if none is.
        List<View> found = CentreMapTest.views(mapView(f), v -> v.getTag() instanceof Marker && near(at, ((Marker) v.getTag()).getPosition()));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Pans the map so that the point is in the middle of its view. */
    private static ViewGroup pan(BaseCentreMapFragment f, LatLng at) {
        ViewGroup map = mapView(f);
        // Centres the camera on the point. The wait ends when no layout is pending, so the map's
        // views have been placed for the new camera.
        f.map.moveCamera(CameraUpdateFactory.newLatLng(at));
        TestHost.idleUntil(() -> !map.isLayoutRequested());
        return map;
    }

    private static void tap(BaseCentreMapFragment f, LatLng at) {
        ViewGroup map = pan(f, at);
        // Down and up at the middle of the map view, where pan put the point.
        touch(map, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f);
        touch(map, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f);
    }

    /** Long-presses the car pin and moves it to the point. */
    private static void drag(CarParkMapFragment f, LatLng to) {
        // The pin view is found before panning, since the lookup uses the pin's current position.
        View pin = markerAt(f, f.carMarker.getPosition());
        ViewGroup map = pan(f, to);
        // The long click starts the drag, and the move and up events then go to the pin itself.
        pin.performLongClick();
        // The map's middle less the pin's left and top gives the drop point in the pin's own
        // coordinates. For example, a 400 by 600 map with the pin at 150, 260 gives 50, 40.
        touch(pin, MotionEvent.ACTION_MOVE, map.getWidth() / 2f - pin.getLeft(), map.getHeight() / 2f - pin.getTop());
        touch(pin, MotionEvent.ACTION_UP, map.getWidth() / 2f - pin.getLeft(), map.getHeight() / 2f - pin.getTop());
    }

    private static void touch(View view, int action, float x, float y) {
        // One timestamp serves as both the down time and the event time, and the meta state is 0.
        long t = System.currentTimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static boolean near(LatLng a, LatLng b) {
        // 2e-5 degrees is about 2 metres of latitude, close enough for positions that went through
        // screen pixels.
        return Math.abs(a.latitude - b.latitude) < 2e-5 && Math.abs(a.longitude - b.longitude) < 2e-5;
    }

    private static void assertNear(LatLng expected, LatLng actual) {
        // The failure message shows both positions.
        assertTrue(expected + " != " + actual, near(expected, actual));
    }
}
