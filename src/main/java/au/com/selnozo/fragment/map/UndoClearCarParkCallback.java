/*
 * Runs when the removal snackbar is dismissed, for every kind of dismissal event. It saves the
 * Preferences with the car park cleared, then calls setViewMySpot(false) and returnToChooseCarPark
 * on the host activity.
 */
package au.com.selnozo.fragment.map;

import android.support.design.widget.Snackbar;

import au.com.selnozo.activity.SaveCarParkActivity;
import au.com.selnozo.model.Preferences;

class UndoClearCarParkCallback extends Snackbar.Callback {
    final ConfirmClearCarParkListener confirmListener;
    final Preferences preferences;

    UndoClearCarParkCallback(ConfirmClearCarParkListener confirmListener, Preferences preferences) {
        this.confirmListener = confirmListener;
        this.preferences = preferences;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        // The save goes through the fragment's preferencesProvider, which must not yet be nulled
        // by onDestroyView. The host is then cast to SaveCarParkActivity, so any other host
        // activity fails here.
        confirmListener.removeListener.carParkFragment.preferencesProvider.savePreferences(preferences);
        ((SaveCarParkActivity) confirmListener.removeListener.carParkFragment.getActivity()).setViewMySpot(false);
        ((SaveCarParkActivity) confirmListener.removeListener.carParkFragment.getActivity()).returnToChooseCarPark();
    }
}
