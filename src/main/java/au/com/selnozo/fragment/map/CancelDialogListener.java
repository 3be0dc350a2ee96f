/*
 * Handles the Cancel button of a settings dialog by dismissing it without calling savePreferences,
 * so switch changes are not saved to the store.
 */
package au.com.selnozo.fragment.map;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final SettingsDialogFragment dialog;

    CancelDialogListener(SettingsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.dialog.dismiss();
    }
}
