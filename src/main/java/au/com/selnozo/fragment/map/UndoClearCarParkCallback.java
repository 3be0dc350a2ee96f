package au.com.selnozo.fragment.map;

import android.support.design.widget.Snackbar;
import android.support.design.widget.bi;

import au.com.selnozo.activity.SaveCarParkActivity;
import au.com.selnozo.model.Preferences;

class UndoClearCarParkCallback extends bi {
    final ConfirmClearCarParkListener confirmListener;
    final Preferences preferences;

    UndoClearCarParkCallback(ConfirmClearCarParkListener confirmListener, Preferences preferences) {
        this.confirmListener = confirmListener;
        this.preferences = preferences;
    }

    @Override
    public void a(Snackbar snackbar, int event) {
        // Stores the cleared preferences whatever the event value, then leaves the screen through
        // the activity. The activity must be a SaveCarParkActivity or the casts throw.
        confirmListener.clearTask.carParkFragment.preferencesProvider.savePreferences(preferences);
        ((SaveCarParkActivity) confirmListener.clearTask.carParkFragment.j()).setmViewMySpot(false);
        ((SaveCarParkActivity) confirmListener.clearTask.carParkFragment.j()).returnToChooseCarPark();
    }
}
