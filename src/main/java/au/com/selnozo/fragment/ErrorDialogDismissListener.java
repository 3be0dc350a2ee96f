package au.com.selnozo.fragment;

import android.content.DialogInterface;

import debug.log.Logger;

/**
 * Only logs. AlertDialog dismisses itself when the positive button is pressed.
 */
class ErrorDialogDismissListener implements DialogInterface.OnClickListener {
    final CentreRequestListener owner;

    ErrorDialogDismissListener(CentreRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        Logger.debug("Dismissed error dialog");
    }
}
