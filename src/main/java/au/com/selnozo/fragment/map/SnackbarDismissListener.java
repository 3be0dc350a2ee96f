package au.com.selnozo.fragment.map;

import android.support.design.widget.Snackbar;

/**
 * Every dismiss event, whatever its code, finishes the activity, so the save screen closes after
 * "Car park saved".
 */
class SnackbarDismissListener extends Snackbar.Callback {
    final CarParkMapFragment fragment;

    SnackbarDismissListener(CarParkMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        fragment.getActivity().finish();
    }
}
