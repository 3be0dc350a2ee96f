/*
 * Handles the Cancel button of the clear-car-park confirmation dialog by only logging the choice,
 * so the saved car park is left as it is.
 */
package au.com.selnozo.fragment.map;

import android.content.DialogInterface;

import timber.log.Timber;

class CancelClearCarParkListener implements DialogInterface.OnClickListener {
    final RemoveCarParkClickListener removeListener;

    CancelClearCarParkListener(RemoveCarParkClickListener listener) {
        this.removeListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Timber.i("User is not clearing saved car park location");
    }
}
