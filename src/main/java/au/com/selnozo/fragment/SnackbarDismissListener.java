package au.com.selnozo.fragment;

import android.support.design.widget.Snackbar;

/**
 * Action listener for the no-internet snackbar; it keeps the snackbar it acts on.
 */
class SnackbarDismissListener implements android.view.View.OnClickListener {
    final HomeFragment fragment;
    final Snackbar snackbar;

    SnackbarDismissListener(HomeFragment fragment, Snackbar snackbar) {
        this.fragment = fragment;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(android.view.View view) {
        snackbar.dismiss();
    }
}
