package au.com.selnozo.fragment.map;

import android.widget.CompoundButton;

/**
 * Stores the orientate map preference when the switch changes.
 */
class OrientateSwitchListener2 implements CompoundButton.OnCheckedChangeListener {

    /** The owner. */
    final MapSettingsFragment owner;

    /**
     * Instantiates a new orientate switch listener.
     *
     * @param fragment Caller
     */
    OrientateSwitchListener2(final MapSettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Every toggle writes the new value straight to preferences; there is no separate save
        // step.
        owner.getPreferences().setOrientateMap(isChecked);
    }
}
