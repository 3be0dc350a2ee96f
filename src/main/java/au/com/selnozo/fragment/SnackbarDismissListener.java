/*
 * Action for the no-internet snackbar: tapping it dismisses the snackbar it was built with, which
 * otherwise stays on screen because it is indefinite.
 */
package au.com.selnozo.fragment;

import android.support.design.widget.Snackbar;
import android.view.View;

class SnackbarDismissListener implements View.OnClickListener {
    final HomeFragment fragment;
    final Snackbar snackbar;

    SnackbarDismissListener(HomeFragment fragment, Snackbar snackbar) {
        this.fragment = fragment;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
    }
}
