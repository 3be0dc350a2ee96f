package au.com.selnozo.fragment.map;

import android.support.design.widget.Snackbar;
import android.support.design.widget.bi;

/**
 * Every dismiss event, whatever its code, finishes fragment.j(), so the save screen closes after
 * "Car park saved".
 */
class SnackbarDismissListener extends bi {
    final CarParkMapFragment fragment;

    SnackbarDismissListener(CarParkMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Snackbar transientBottomBar, int event) {
        fragment.j().finish();
    }
}
