/*
 * Positive-button handler for the centre fetch error dialog; it only logs, and the dialog closes
 * on the tap by itself.
 */
package au.com.selnozo.fragment;

import android.content.DialogInterface;

import timber.log.Timber;

class ErrorDialogDismissListener implements DialogInterface.OnClickListener {
    final CentreRequestListener owner;

    ErrorDialogDismissListener(CentreRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Timber.d("Dismissed error dialog");
    }
}
