/*
 * Tests route planning in NavigationActivity on centre data reloaded before each test. Tests
 * either start at the home screen's directions tile or call onNavigate directly, as the planner
 * does once both ends are picked. They then wait until the route fragment's loading view is gone
 * before reading its steps, step text and marker count. Route options set in the settings dialog
 * or saved through PreferencesStore decide which connection between levels a route may take, or
 * whether one exists at all. The stub centre server is stopped once after all tests.
 */
package au.com.selnozo.fragment.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import au.com.selnozo.TestHost;
import au.com.selnozo.activity.ContainerActivity;
import au.com.selnozo.activity.NavigationActivity;
import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.fragment.HomeFragment;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.LatLong;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.Store;
import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.model.map.SavedCarPark;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.model.Marker;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.CentreServer;

/**
 * Wayfinding and the rules of the route's path, on the centre server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class WayfindingTest {
    /**
     * Holds the stores that store() searches by name.
     */
    private Centre centre;

    @Before
    public void loadCentre() throws Exception {
        // Runs before every test, so each test and each store() lookup sees a freshly loaded
        // centre.
        centre = TestHost.startWithCentre();
    }

    @AfterClass
    public static void stopServer() {
        CentreServer.stop();
    }

    @Test
    public void planARouteFromTheDirectionsTile() throws Exception {
        try (ActivityController<ContainerActivity> main = Robolectric.buildActivity(ContainerActivity.class).setup()) {
            TestHost.idleUntil(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
            ((ViewGroup) main.get().findViewById(R.id.mycentre_tiles)).getChildAt(0).performClick();
            TestHost.idleUntil(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
            try (ActivityController<NavigationActivity> navigation = TestHost.follow(main.get())) {
                NavigationActivity activity = navigation.get();
                TestHost.idleUntil(() -> activity.findViewById(R.id.navigation_settings_button) != null);
                activity.findViewById(R.id.navigation_settings_button).performClick();
                android.app.AlertDialog settings = dialog(activity, "nav_settings_dialog");
                ((SwitchCompat) settings.findViewById(R.id.settings_nav_escalators_switch)).setChecked(false);
                settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

                android.app.AlertDialog levels = startLevelPicker(activity);
                // Starting at the store on both levels opens the level picker, whose first item is
                // Ground; clicking item 0 picks it.
                assertEquals("Ground", levels.getListView().getAdapter().getItem(0));
                levels.getListView().performItemClick(null, 0, 0);

                // Escalators off: the way up is the travelator.
                routeShown(activity);
                // With escalators off, the climb from Ground goes by travelator.
                assertEquals("Ground: take the travelator to Level 1", stepText(activity));
            }
        }
    }

    @Test
    public void aTurnWhileTheLevelPickerShowsClosesIt() throws Exception {
        try (ActivityController<NavigationActivity> navigation = Robolectric.buildActivity(NavigationActivity.class).setup()) {
            TestHost.idleUntil(() -> navigation.get().findViewById(R.id.navigation_start_text) != null);
            startLevelPicker(navigation.get());
            navigation.recreate();
            // After recreating the activity, the level picker's dialog fragment is gone and the
            // planner fragment from au.com.selnozo.fragment is shown. That is a different class
            // from this package's NavigationFragment of the same simple name.
            TestHost.idleUntil(() -> navigation.get().getSupportFragmentManager().findFragmentByTag("level_pick_dialog") == null);
            assertTrue(shown(navigation.get()) instanceof au.com.selnozo.fragment.NavigationFragment);
        }
    }

    @Test
    public void followTheRouteStepByStep() throws Exception {
        try (ActivityController<NavigationActivity> navigation = Robolectric.buildActivity(NavigationActivity.class).setup()) {
            NavigationActivity activity = navigation.get();
            // This route spans two levels, so it has two steps; the first step's map shows five
            // markers.
            NavigationFragment route = navigate(activity, store("Coffee Corner"), store("Beauty Bar"));
            assertEquals("Ground: take the travelator to Level 1", stepText(activity));
            // The previous button is hidden on the first step.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.nav_previous).getVisibility());
            assertEquals(5, markers(activity.findViewById(R.id.nav_map)));

            activity.findViewById(R.id.nav_next).performClick();
            // Moving to the second step also moves the map to Level 1 and shows three markers; the
            // next button hides on the last step.
            assertEquals("Level 1: walk to Beauty Bar", stepText(activity));
            assertEquals("Level 1", route.currentLevel.getName());
            assertEquals(3, markers(activity.findViewById(R.id.nav_map)));
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.nav_next).getVisibility());

            activity.findViewById(R.id.nav_previous).performClick();
            assertEquals("Ground: take the travelator to Level 1", stepText(activity));

            // Exit asks for confirmation first, and the positive button returns to the planner.
            shadowOf(activity).clickMenuItem(R.id.action_exit);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestHost.idleUntil(() -> shown(activity) instanceof au.com.selnozo.fragment.NavigationFragment);

            // No connection between the levels allowed: the route cannot be walked.
            Preferences preferences = new PreferencesStore(activity).getPreferences();
            preferences.setStairsEnabled(false);
            preferences.setEscalatorsEnabled(false);
            preferences.setTravelatorsEnabled(false);
            new PreferencesStore(activity).savePreferences(preferences);
            // With stairs, escalators and travelators all off and saved, no link joins the two
            // levels, so the nav_not_walkable alert is shown instead of a route.
            navigate(activity, store("Coffee Corner"), store("Beauty Bar"));
            AlertDialog notWalkable = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.nav_not_walkable), ((TextView) notWalkable.findViewById(android.R.id.message)).getText().toString());
            notWalkable.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestHost.idleUntil(() -> shown(activity) instanceof au.com.selnozo.fragment.NavigationFragment);
        }
    }

    @Test
    public void pathRules() throws Exception {
        try (ActivityController<NavigationActivity> navigation = Robolectric.buildActivity(NavigationActivity.class).setup()) {
            NavigationActivity activity = navigation.get();
            // On one level: one step, straight to the destination.
            NavigationFragment route = navigate(activity, store("Coffee Corner"), store("Green Grocer"));
            // Start and end on one level give exactly one step.
            assertEquals(1, route.steps.size());
            assertEquals("Ground: walk to Green Grocer", stepText(activity));

            // To the car saved on the South Rooftop, through Level 1 at the same elevation.
            SavedCarPark car = new SavedCarPark();
            car.setName("My car");
            car.setLevel("South Rooftop");
            car.setLatLng(new LatLong(-34.7178, 138.671));
            route = navigate(activity, store("Coffee Corner"), car);
            // The final instruction names Level 1, not the car's rooftop level.
            assertEquals("Level 1: walk to My car", route.steps.get(route.steps.size() - 1).getInstruction());
        }
    }

    /** Navigates as the planner does once both ends are picked, and waits for the route. */
    private static NavigationFragment navigate(NavigationActivity activity, Store start, NavigableDestination end) {
        // The end's level is found with the start's level passed in, and the last argument is true
        // only when the destination is a Store, so false for the car.
        activity.onNavigate(start.getLevel(), end.getLevelIfExists(start.getLevel()), start, end, end instanceof Store);
        return routeShown(activity);
    }

    private static NavigationFragment routeShown(NavigationActivity activity) {
        // Waits until the route fragment is in place and its loading view is GONE, meaning the
        // route has been worked out.
        TestHost.idleUntil(() -> shown(activity) instanceof NavigationFragment && ((NavigationFragment) shown(activity)).loadingView.getVisibility() == View.GONE);
        return (NavigationFragment) shown(activity);
    }

    private static Fragment shown(NavigationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private Store store(String name) {
        // Searches by exact name and throws AssertionError with that name when no store matches,
        // so a missing name fails the test at once.
        for (Store store : centre.getStores()) {
            if (store.getName().equals(name)) {
                return store;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * From Mega Store to Style House, then navigate: Mega Store is on both levels, so the user is
     * asked which one they are on.
     */
    private static android.app.AlertDialog startLevelPicker(NavigationActivity activity) {
        // Both ends must be picked before the start button enables, which the assertion checks
        // before tapping it.
        pick(activity, R.id.navigation_start_text, "Mega Store");
        pick(activity, R.id.navigation_end_text, "Style House");
        assertTrue(activity.findViewById(R.id.navigation_start_button).isEnabled());
        activity.findViewById(R.id.navigation_start_button).performClick();
        return dialog(activity, "level_pick_dialog");
    }

    /** Picks the named item of an autocomplete field, as a tap on its suggestion does. */
    private static void pick(Activity activity, int inputId, String name) {
        AutoCompleteTextView input = (AutoCompleteTextView) activity.findViewById(inputId);
        ListAdapter adapter = input.getAdapter();
        int position = 0;
        // Scans the suggestions from the first item; a name that is not there runs past the
        // adapter's end and throws.
        while (!adapter.getItem(position).equals(name)) {
            position++;
        }
        // Calls the field's item listener directly with null parent and view, so this depends on
        // the listener using only the position and id.
        input.getOnItemClickListener().onItemClick(null, null, position, adapter.getItemId(position));
    }

    private static android.app.AlertDialog dialog(NavigationActivity activity, String tag) {
        TestHost.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // Waits for the dialog fragment by tag, then returns its dialog as the framework
        // AlertDialog.
        return (android.app.AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static String stepText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.nav_step_text)).getText().toString();
    }

    /** The markers the map shows under the view. */
    private static int markers(View view) {
        // Counts this view if it is tagged with a Marker, then adds the counts of all its
        // descendants.
        int count = view.getTag() instanceof Marker ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += markers(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
