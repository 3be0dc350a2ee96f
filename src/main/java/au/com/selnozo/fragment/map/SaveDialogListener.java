package au.com.selnozo.fragment.map;

import android.content.DialogInterface;

class SaveDialogListener implements DialogInterface.OnClickListener {
    final SettingsDialogFragment dialog;

    SaveDialogListener(SettingsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Save the updated preferences
        this.dialog.savePreferences();

        // Notify settings saved to listener if there is one
        if (this.dialog.listener != null) {
            // The preferences are stored before the listener is told, so the listener sees the
            // saved values.
            this.dialog.listener.onSettingsSaved(this.dialog);
        }
    }
}
