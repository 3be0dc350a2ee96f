/*
 * Handles the outcome of the centre data request made from the splash screen. On success it builds
 * a SplashCentreUpdateTask for the returned centre, stores it on the activity and runs it. On
 * failure it logs the error and reports it to analytics. It then either shows a timeout dialog,
 * whose close button is handled by TimeoutCloseListener, or hides the progress bar and goes on
 * into the app.
 */
package au.com.selnozo.activity;

import android.app.AlertDialog;
import android.view.View;

import au.com.selnozo.model.Centre;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

class SplashCentreRequestListener implements RequestListener<Centre> {
    final SplashActivity splashActivity;

    SplashCentreRequestListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    public void onCentreLoaded(Centre centre) {
        Timber.i("Centre data onRequestSuccess :" + centre.toString());
        // The task is kept in the activity's centreUpdateTask field before it is executed, so the
        // activity holds the running task.
        splashActivity.centreUpdateTask = new SplashCentreUpdateTask(splashActivity, centre, splashActivity.progressBar, splashActivity.getApplicationContext());
        splashActivity.centreUpdateTask.execute();
    }

    @Override
    public void onRequestFailure(final SpiceException spiceException) {
        Timber.i("Centre data not returned ");
        final String msg = "Centre data not returned " + spiceException.getMessage();
        Timber.e(msg);
        splashActivity.getAnalytics().logError(msg, SplashActivity.class.toString(), "CentreRequestListener onRequestFailure()");

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(splashActivity.context);

        // The activity's timedOut flag picks the path: only a timeout stops the user with a
        // dialog, and any other failure proceeds without the centre data.
        if(splashActivity.timedOut) {
            String message = splashActivity.getString(R.string.network_timeout_msg) + " " + splashActivity.getString(R.string.check_connection);
            alertDialogBuilder.setTitle(R.string.network_timeout_title).setMessage(message)
                    .setPositiveButton(R.string.close, new TimeoutCloseListener(this)).show();
        } else {
            if(splashActivity.progressBar != null) {
                splashActivity.progressBar.setVisibility(View.GONE);
            }
            splashActivity.proceedToApp();
        }
    }

    @Override
    public void onRequestSuccess(Centre centre) {
        // RoboSpice hands over the Centre the request returned.
        onCentreLoaded(centre);
    }
}
