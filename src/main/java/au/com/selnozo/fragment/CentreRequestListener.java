/*
 * Receives the result of a centre content request for the home screen. Success starts a
 * RefreshCentreTask with the activity's image and data services. Failure logs the cause, reports
 * it to analytics, stops the pull-to-refresh spinner and shows a timeout dialog.
 */
package au.com.selnozo.fragment;

import android.app.AlertDialog;

import au.com.selnozo.activity.CentreActivity;
import au.com.selnozo.model.Centre;
import au.com.selnozo.network.ImageSpiceManager;

import com.colonial.cfsgam.elizabeth.R;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import timber.log.Timber;

class CentreRequestListener implements RequestListener<Centre> {
    final HomeFragment fragment;

    CentreRequestListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The host activity must be a CentreActivity, and the image manager it returns is cast to
     * ImageSpiceManager.
     */
    public void updateCentre(Centre centre) {
        ImageSpiceManager spiceManager = (ImageSpiceManager) ((CentreActivity) fragment.getActivity()).getImageSpiceManager();
        SpiceManager dataService = ((CentreActivity) fragment.getActivity()).getCentreDataService();

        new RefreshCentreTask(fragment, centre, fragment.getActivity().getApplicationContext(), spiceManager, dataService).execute();
    }

    @Override
    public void onRequestFailure(SpiceException caught) {
        // getCause may be null, which puts "null" in the message.
        String message = "Error fetching latest centre content: " + caught.getCause();

        Timber.e(message);

        fragment.getAnalytics().logError(message, HomeFragment.class.toString(), "CentreRequestListener onRequestFailure()");

        // On this path no RefreshCentreTask runs to stop the spinner, so it is stopped here.
        fragment.refreshLayout.setRefreshing(false);

        String timeoutMessage = fragment.getString(R.string.network_timeout_msg) + " " + fragment.getString(R.string.check_connection);

        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.network_timeout_title)
                .setMessage(timeoutMessage)
                .setPositiveButton(R.string.ok, new ErrorDialogDismissListener(this))
                .show();
    }

    @Override
    public void onRequestSuccess(Centre result) {
        updateCentre(result);
    }
}
