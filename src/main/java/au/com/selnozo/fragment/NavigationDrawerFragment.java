/*
 * Runs the app's navigation drawer and the screen choice made from it. onAttach takes the host as
 * the callback target, and onCreate reads the learned flag and any saved selection, then selects
 * that item. onCreateView inflates the menu, hides the items the current centre turns off and
 * sends every row's clicks to selectItem. The host must then call setUp with its DrawerLayout,
 * which builds the toggle and opens the drawer on a first launch. drawerToggle, callbacks and
 * drawerLearned are shared with the helper classes in this package.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Centre;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

public class NavigationDrawerFragment extends BaseFragment {
    /**
     * DrawerToggle writes this key on the first open.
     */
    static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    private static final String STATE_SELECTED_ITEM_ID = "selected_navigation_drawer_position";
    private static final String STATE_NON_DRAW_VIEW_LOADED = "non_draw_view_loaded";
    /**
     * Set in onAttach and cleared in onDetach; SelectItemRunnable calls through it.
     */
    NavigationDrawerCallbacks callbacks;
    /**
     * Made in setUp; onOptionsItemSelected and onConfigurationChanged use it, so they need setUp
     * to have run.
     */
    ActionBarDrawerToggle drawerToggle;
    /**
     * Loaded from preferences in onCreate and set by DrawerToggle on the first open; while it is
     * false, setUp opens the drawer.
     */
    boolean drawerLearned;
    private DrawerLayout drawerLayout;
    private View drawerContainer;
    /**
     * Home until a saved state or a selectItem call changes it.
     */
    private int selectedItemId = R.id.nav_home;
    /**
     * Only saved and restored here.
     */
    private boolean nonDrawViewLoaded;
    /**
     * True after recreation from a saved state, which keeps setUp from opening the drawer again.
     */
    private boolean restoredFromBundle;
    private ScrollView scrollView;
    private String versionText = null;

    public NavigationDrawerFragment() {
    }

    private ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /*
            Hide the nav drawer items that are switched off for the current centre
     */
    private void hideNavigationItems(LinearLayout menu) {
        // The application object must be a CentreApplication. Each Util check is made on its own,
        // and a GONE row takes no clicks even though onCreateView still gives it a listener.
        Centre currentCentre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();

        if (Util.hideNewsEvents(currentCentre)) {
            menu.findViewById(R.id.nav_news_events).setVisibility(View.GONE);
        }

        if (Util.hideOffers(currentCentre)) {
            menu.findViewById(R.id.nav_offers).setVisibility(View.GONE);
        }

        if (Util.hideSocial(currentCentre)) {
            menu.findViewById(R.id.nav_social).setVisibility(View.GONE);
        }

        if (Util.hideContact(currentCentre)) {
            menu.findViewById(R.id.nav_contact).setVisibility(View.GONE);
        }

        if (Util.hideGiftcards(currentCentre)) {
            menu.findViewById(R.id.nav_giftcards).setVisibility(View.GONE);
        }

        if (Util.hideVIP(currentCentre)) {
            menu.findViewById(R.id.nav_vip).setVisibility(View.GONE);
        }

        if (Util.hideCarparks(currentCentre)) {
            menu.findViewById(R.id.nav_parking).setVisibility(View.GONE);
        }

        if (Util.hideBus(currentCentre)) {
            menu.findViewById(R.id.nav_bus).setVisibility(View.GONE);
        }

        if (Util.hideShuttle(currentCentre)) {
            menu.findViewById(R.id.nav_shuttle).setVisibility(View.GONE);
        }

        if (Util.hideTrains(currentCentre)) {
            menu.findViewById(R.id.nav_train).setVisibility(View.GONE);
        }

        if (Util.hideTermsAndConditions(currentCentre)){
            menu.findViewById(R.id.nav_tandc).setVisibility(View.GONE);
        }
    }

    /**
     * False until setUp has set the drawer layout.
     */
    public boolean isDrawerOpen() {
        Timber.d("Drawer is open: " + (drawerLayout != null && drawerLayout.isDrawerOpen(drawerContainer)));

        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerContainer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("Creating view");

        scrollView = (ScrollView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        LinearLayout menu = (LinearLayout) scrollView.findViewById(R.id.nav_menu);

        //Hide unused navigation items
        hideNavigationItems(menu);

        int menuItemCount = menu.getChildCount();

        // Each direct child of nav_menu must be a LinearLayout for this cast. Its view id is the
        // item id DrawerItemClickListener passes to selectItem.
        for (int i = 0; i < menuItemCount; i++) {
            ((LinearLayout) menu.getChildAt(i)).setOnClickListener(new DrawerItemClickListener(this));
        }

        TextView buildNumber = (TextView)scrollView.findViewById(R.id.build_number);
        String buildNumberUrl = "https://prod.mallapi.example";
        // The label is version_number followed by " 2.5", with the build text added only when the
        // tested string contains "uat".
        if(buildNumberUrl.contains("uat")){

            versionText = getString(R.string.version_number) + " 2.5 " + getString(R.string.version_build) + " 27  (release)";
        } else {
            versionText = getString(R.string.version_number) + " 2.5";
        }

        buildNumber.setText(versionText);

        return scrollView;
    }

    /**
     * fragmentId is the id of the drawer's container view in the activity. The host must be an
     * AppCompatActivity with a support action bar already set. Example: with drawerLearned false
     * and no saved state, the drawer opens here.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        Timber.d("Setting up drawer");

        drawerContainer = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        ActionBar actionBar = getActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        drawerToggle = new DrawerToggle(this, getActivity(),
                drawerLayout,
                R.drawable.drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        if (!drawerLearned && !restoredFromBundle) {
            this.drawerLayout.openDrawer(drawerContainer);
        }

        // Syncs the toggle's indicator on a later UI pass rather than now.
        this.drawerLayout.post(new DrawerSyncRunnable(this));
        // Registering the toggle is what makes DrawerToggle's open and close handlers run.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Closes the drawer if it is set up, then hands the choice to the host after 300 ms on the
     * calling thread's looper. With no callbacks attached, the id is still stored but nothing is
     * dispatched.
     */
    public void selectItem(int itemId, boolean addToBackStack) {
        Timber.d("Select navigation item " + itemId + " and add to backstack: " + addToBackStack);

        // Stored first so the state written in onSaveInstanceState() holds the latest choice even before the delayed
        // callback fires.
        selectedItemId = itemId;

        if (scrollView != null) {
        }

        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerContainer);
        }

        if (callbacks != null) {
            /*
                Small delay after clicking an item in the drawer menu before the selection is performed
             */
            new Handler().postDelayed(new SelectItemRunnable(this, itemId, addToBackStack), 300);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Timber.d("Attaching to activity");

        // Rethrows with a clearer message when the host context does not implement
        // NavigationDrawerCallbacks.
        try {
            callbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Timber.d("Creating navigation drawer");

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

        drawerLearned = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

        if (savedInstanceState != null) {
            selectedItemId = savedInstanceState.getInt(STATE_SELECTED_ITEM_ID);
            nonDrawViewLoaded = savedInstanceState.getBoolean(STATE_NON_DRAW_VIEW_LOADED);
            restoredFromBundle = true;
        }

        // Runs after onAttach, so callbacks is set. The restored or default item is shown without
        // a back stack entry, and closing the drawer is skipped unless setUp has already run.
        selectItem(selectedItemId, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds no items; it only logs when the drawer is open.
        if (drawerLayout != null && isDrawerOpen()) {
            Timber.d("Showing nav drawer action bar");
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes home button taps, opening or closing the drawer, and returns true for
        // them.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Timber.d("Detaching activity");

        // After this, selectItem still records choices but dispatches none.
        callbacks = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Timber.d("Activity created");

        // Without this the fragment gets no menu callbacks, so home button taps would not reach
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Timber.d("Save fragment state");

        // These keys must match the ones read back in onCreate(Bundle).
        outState.putInt(STATE_SELECTED_ITEM_ID, selectedItemId);
        outState.putBoolean(STATE_NON_DRAW_VIEW_LOADED, nonDrawViewLoaded);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Lets the toggle update its indicator for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }
}
