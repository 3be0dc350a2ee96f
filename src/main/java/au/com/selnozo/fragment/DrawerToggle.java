/*
 * Drawer listener that keeps the base toggle behaviour and adds logging. Each open is tracked as
 * an analytics event, and preferences record that the drawer has been opened once. On both open
 * and close it asks the activity to rebuild its options menu.
 */
package au.com.selnozo.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

class DrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    DrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(View drawer) {
        super.onDrawerOpened(drawer);

        Timber.d("Opening drawer");

        // Callbacks can arrive while the fragment is detached, when getActivity would be null, so
        // everything after this is skipped.
        if (!fragment.isAdded()) return;

        fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, R.string.ga_label_menu);

        // Written only on the first open; apply() saves it in the background.
        if (!fragment.drawerLearned) {
            Timber.d("User has learned the drawer, no longer show as open on launch");

            // Also set in memory, so this fragment instance sees the change without reading
            // preferences again.
            fragment.drawerLearned = true;
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(fragment.getActivity());
            sp.edit().putBoolean(NavigationDrawerFragment.PREF_USER_LEARNED_DRAWER, true).apply();
        }

        // Rebuilding the menu runs onCreateOptionsMenu again for the new drawer state.
        fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);

        Timber.d("Closing drawer");

        // Same guard as on open.
        if (!fragment.isAdded()) return;

        fragment.getActivity().invalidateOptionsMenu();
    }
}
