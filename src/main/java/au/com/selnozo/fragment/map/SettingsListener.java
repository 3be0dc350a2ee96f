package au.com.selnozo.fragment.map;

import android.support.v4.app.DialogFragment;

import java.io.Serializable;

/**
 * Listener called once settings have been saved
 */
public interface SettingsListener extends Serializable {

    /**
     * Must stay Serializable, because the listener travels in the dialog's arguments bundle.
     */
    void onSettingsSaved(DialogFragment fragment);
}
