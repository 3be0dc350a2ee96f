/*
 * Dialog for map settings. newInstance stores the listener as an argument, and the constructor
 * gives the base dialog its layout. setupContent binds the orientate-map switch to the stored
 * preference, and OrientateSwitchListener2 writes any change back.
 */
package au.com.selnozo.fragment.map;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.colonial.cfsgam.elizabeth.R;

/**
 * Displays map settings
 */
public class MapSettingsFragment extends SettingsDialogFragment {

    /**
     * New instance.
     *
     * @param listener The listener
     * @return the map settings fragment
     */
    public static MapSettingsFragment newInstance(final SettingsListener listener) {
        MapSettingsFragment dialog = new MapSettingsFragment();
        Bundle args = new Bundle();
        // putSerializable accepts only a Serializable, so the SettingsListener type must be one.
        args.putSerializable("listener", listener);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Instantiates a new map settings fragment.
     */
    public MapSettingsFragment() {
        super(R.layout.fragment_map_settings);
    }

    @Override
    public void setupContent(final View v) {

        SwitchCompat orientateMapSwitch = (SwitchCompat) v.findViewById(R.id.settings_orientate_switch);

        // The checked state is set before the listener is attached, so the initial value is not
        // written back as a change.
        orientateMapSwitch.setChecked(getPreferences().isOrientateMap());
        orientateMapSwitch.setOnCheckedChangeListener(new OrientateSwitchListener2(this));
    }
}
