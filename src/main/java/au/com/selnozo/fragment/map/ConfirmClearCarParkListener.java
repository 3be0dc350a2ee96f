/*
 * Handles the OK button of the clear-car-park dialog. It clears the car park on the Preferences
 * object and shows the removal snackbar. That snackbar's callback saves the change once the
 * snackbar is dismissed.
 */
package au.com.selnozo.fragment.map;

import android.content.DialogInterface;
import android.support.design.widget.Snackbar;

import au.com.selnozo.model.Preferences;

import timber.log.Timber;

class ConfirmClearCarParkListener implements DialogInterface.OnClickListener {
    final RemoveCarParkClickListener removeListener;

    ConfirmClearCarParkListener(RemoveCarParkClickListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Timber.i("User is clearing the saved car park location");
        // The fragment's store is reached through the remove listener. preferencesProvider is null
        // after onDestroyView, so this must run while the fragment's view exists.
        Preferences preferences = removeListener.carParkFragment.preferencesProvider.getPreferences();
        preferences.removeCarPark();
        Snackbar removalSnackbar = removeListener.carParkFragment.getRemovalSnackbar();
        // The same Preferences instance goes to the callback, which saves it on dismissal.
        // removeCarPark alone is not saved here.
        removalSnackbar.setCallback(new UndoClearCarParkCallback(this, preferences));

        removalSnackbar.show();
    }
}
