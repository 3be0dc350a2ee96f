/*
 * Starts navigation when the navigate button is tapped. If the start level is still unknown and
 * the centre has more than one level, it first asks for a level through LevelPickerDialogFragment.
 * Otherwise it computes the destination level and calls the fragment's callback at once.
 */
package au.com.selnozo.fragment;

import android.view.View;

import au.com.selnozo.model.Store;

import com.colonial.cfsgam.elizabeth.R;

import java.util.List;

class NavigateClickListener implements View.OnClickListener {

    final NavigationFragment fragment;

    NavigateClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getAnalytics().trackEvent(R.string.ga_category_navigation, R.string.ga_action_navigate_in_centre, R.string.ga_label_start);

        // startLevel is null when the chosen start store spans several levels. For example, a
        // store on two levels of a three-level centre opens the picker with the store's two
        // levels, while a store on one level goes straight to onNavigate. The cast relies on start
        // locations being picked from the centre's stores.
        if (fragment.startLevel == null && fragment.levelNames.size() > 1) {
            List<String> storeLevels = ((Store) fragment.startLocation).getLocation().getLevels();

            LevelPickerDialogFragment levelPicker = new LevelPickerDialogFragment(this.fragment);
            levelPicker.setLevels(storeLevels);
            levelPicker.show(this.fragment.getActivity().getSupportFragmentManager(), "level_pick_dialog");
        } else {
            this.fragment.destinationLevel = this.fragment.destination.getLevelIfExists(this.fragment.startLevel);
            this.fragment.callback.onNavigate(this.fragment.startLevel, this.fragment.destinationLevel, this.fragment.startLocation, this.fragment.destination, this.fragment.isStoreDestination);
        }
    }
}
