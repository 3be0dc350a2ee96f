/*
 * Builds the navigation settings dialog with four switches: orientate map, stairs, escalators and
 * travelators. The base dialog loads Preferences in onAttach, then calls setupContent while
 * building the dialog. Each switch starts from those preferences and gets a listener that writes
 * changes back to the same object. Save then stores the object and Cancel leaves it unsaved.
 */
package au.com.selnozo.fragment.map;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.colonial.cfsgam.elizabeth.R;

public class NavigationSettingsFragment extends SettingsDialogFragment {

    public NavigationSettingsFragment() {
        // The layout id is passed to the base class, which inflates it in onCreateDialog before
        // calling setupContent.
        super(R.layout.fragment_navigation_settings);
    }

    /**
     * Create an instance of the navigation settings dialog
     *
     * @return Instantiated navigation settings dialog
     * @param listener Settings listener class
     */
    public static NavigationSettingsFragment newInstance(SettingsListener listener) {
        NavigationSettingsFragment fragment = new NavigationSettingsFragment();

        Bundle args = new Bundle();
        // The base class reads this key in onAttach and sets it as the listener that Save
        // notifies. It must survive the Bundle, which SettingsListener allows by extending
        // Serializable.
        args.putSerializable("listener", listener);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setupContent(View view) {
        // Set the dialog title
        setTitle(getString(R.string.nav_settings));

        // Orientate map switch
        final SwitchCompat orientateSwitch = ((SwitchCompat) view.findViewById(R.id.settings_orientate_switch));
        // setChecked runs before the listener is attached, so setting the switch from the stored
        // value does not write anything back.
        orientateSwitch.setChecked(getPreferences().isOrientateMap());
        orientateSwitch.setOnCheckedChangeListener(new OrientateSwitchListener(this));

        // Use stairs switch
        final SwitchCompat stairsSwitch = ((SwitchCompat) view.findViewById(R.id.settings_nav_stairs_switch));
        stairsSwitch.setChecked(getPreferences().isStairsEnabled());
        stairsSwitch.setOnCheckedChangeListener(new StairsSwitchListener(this));

        // Use esclators switch
        final SwitchCompat escalatorsSwitch = ((SwitchCompat) view.findViewById(R.id.settings_nav_escalators_switch));
        escalatorsSwitch.setChecked(getPreferences().isEscalatorsEnabled());
        escalatorsSwitch.setOnCheckedChangeListener(new EscalatorsSwitchListener(this));

        // Use travelators switch
        final SwitchCompat travelatorsSwitch = ((SwitchCompat) view.findViewById(R.id.settings_nav_travelators_switch));
        travelatorsSwitch.setChecked(getPreferences().isTravelatorsEnabled());
        travelatorsSwitch.setOnCheckedChangeListener(new TravelatorsSwitchListener(this));
    }
}
