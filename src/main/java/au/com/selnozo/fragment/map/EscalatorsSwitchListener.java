/*
 * Copies the escalators switch state into the settings dialog's shared Preferences object. Nothing
 * is stored until the dialog's Save button calls savePreferences.
 */
package au.com.selnozo.fragment.map;

import android.widget.CompoundButton;

class EscalatorsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NavigationSettingsFragment owner;

    EscalatorsSwitchListener(NavigationSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Update preferences object from state of the screen
        owner.getPreferences().setEscalatorsEnabled(isChecked);
    }
}
