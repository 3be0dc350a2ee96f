/*
 * Finishes the splash activity, reached through the request listener it is given, when a dialog
 * button is clicked.
 */
package au.com.selnozo.activity;

import android.content.DialogInterface;

/**
 * Closes the app from the network timeout dialog.
 */
class TimeoutCloseListener implements DialogInterface.OnClickListener {
    final SplashCentreRequestListener listener;

    TimeoutCloseListener(SplashCentreRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not read, so every button it is set on closes the screen.
        listener.splashActivity.finish();
    }
}
