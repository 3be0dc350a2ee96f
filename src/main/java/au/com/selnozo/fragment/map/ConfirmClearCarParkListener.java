package au.com.selnozo.fragment.map;

import android.content.DialogInterface;
import android.support.design.widget.Snackbar;

import au.com.selnozo.model.Preferences;

import timber.log.Timber;

class ConfirmClearCarParkListener implements DialogInterface.OnClickListener {
    final RemoveCarParkClickListener clearTask;

    ConfirmClearCarParkListener(RemoveCarParkClickListener clickListener) {
        this.clearTask = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Timber.i("User is clearing the saved car park location");
        Preferences preferences = clearTask.carParkFragment.preferencesProvider.getPreferences();
        // Clears only the in-memory preferences here. The same object goes to the snackbar
        // callback, which writes it to the store.
        preferences.removeCarPark();
        Snackbar reminderSnapbar = clearTask.carParkFragment.getRemovalSnackbar();
        // The callback must be attached before the snackbar's event fires, or the cleared
        // preferences are never stored.
        reminderSnapbar.setCallback(new UndoClearCarParkCallback(this, preferences));

        reminderSnapbar.show();
    }
}
