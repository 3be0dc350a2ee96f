/*
 * Runs the splash screen's centre update in the background, then moves on into the app. The base
 * UpdateCentreTask gets the activity's image and centre data services. The splash image listener
 * is kept on the activity, so a later task reuses the first one. doInBackground checks opening
 * hours, requests the splash image, reloads the centre, stores it in the application and requests
 * the map images. onPostExecute passes the Boolean result to handlePostExecute, which hides the
 * progress bar and calls proceedToApp.
 */
package au.com.selnozo.activity;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Centre;
import au.com.selnozo.network.ImageSpiceManager;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.UpdateCentreTask;

import com.colonial.cfsgam.elizabeth.R;

class SplashCentreUpdateTask extends UpdateCentreTask {
    private ProgressBar progressBar;
    final SplashActivity splashActivity;

    public SplashCentreUpdateTask(SplashActivity splashActivity, Centre centre, ProgressBar progressBar, Context context) {
        super(centre, context, (ImageSpiceManager) splashActivity.getImageSpiceManager(), splashActivity.getCentreDataService());
        this.splashActivity = splashActivity;
        this.progressBar = progressBar;

        // Create splash image request listener if we haven't already done so.
        if(splashActivity.splashImageRequestListener == null) {
            splashActivity.splashImageRequestListener = new SplashImageRequestListener(splashActivity, centre.getImages().getSplashImage(), ImageType.SPLASH, splashActivity.getApplicationContext());
        }
        setImageRequestListener(splashActivity.splashImageRequestListener);
    }

    protected void handlePostExecute(Boolean updateSuccess) {
        super.onPostExecute(updateSuccess);
        // Opening hours are checked again here, after doInBackground has called setCentre with the
        // reloaded centre.
        splashActivity.checkOpeningHours(getCentre().getOpeningHours());

        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        splashActivity.proceedToApp();
    }

    @Override
    protected Boolean doInBackground(final Void... nothing) {
        splashActivity.checkOpeningHours(getCentre().getOpeningHours());
        requestSplashImage();

        // Reloaded by the id in R.string.centre_id, then stored in the application before the map
        // images are requested.
        setCentre(getCentreApplication().loadCentre(splashActivity.getResources().getString(R.string.centre_id), true));
        CentreApplication application = getCentreApplication();
        setCentreInContext(application);
        requestMapImages(application);
        // Always returns true, so handlePostExecute gets true whatever the loading steps did.
        return true;
    }

    @Override
    protected void onPostExecute(final Object result) {
        handlePostExecute((Boolean)result);
    }
}
