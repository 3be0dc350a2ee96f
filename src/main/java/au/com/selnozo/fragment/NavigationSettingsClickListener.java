/*
 * Opens the navigation settings dialog over the current activity under the tag
 * "nav_settings_dialog", passing null to its factory. The navigation fragment is kept only to
 * reach its activity's fragment manager.
 */
package au.com.selnozo.fragment;

import android.view.View;

import au.com.selnozo.fragment.map.NavigationSettingsFragment;

class NavigationSettingsClickListener implements View.OnClickListener {

    final NavigationFragment fragment;

    NavigationSettingsClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NavigationSettingsFragment newFragment = NavigationSettingsFragment.newInstance(null);
        newFragment.show(fragment.getActivity().getSupportFragmentManager(), "nav_settings_dialog");
    }
}
