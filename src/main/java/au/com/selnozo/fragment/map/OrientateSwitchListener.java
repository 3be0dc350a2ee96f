/*
 * Copies the orientate-map switch state into the settings dialog's shared Preferences object.
 * Nothing is stored until the dialog's Save button calls savePreferences.
 */
package au.com.selnozo.fragment.map;

import android.widget.CompoundButton;

class OrientateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NavigationSettingsFragment owner;

    OrientateSwitchListener(NavigationSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Update preferences object from state of the screen
        owner.getPreferences().setOrientateMap(isChecked);
    }
}
