/*
 * Handles a click on the remove button of the parked-car card by asking for confirmation in an
 * alert dialog. It passes itself to both button handlers so they can reach the fragment.
 */
package au.com.selnozo.fragment.map;

import android.app.AlertDialog;
import android.view.View;

import com.colonial.cfsgam.elizabeth.R;

class RemoveCarParkClickListener implements View.OnClickListener {
    final CarParkFragment carParkFragment;

    RemoveCarParkClickListener(CarParkFragment carParkFragment) {
        this.carParkFragment = carParkFragment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(carParkFragment.getActivity())
                .setTitle(R.string.clear_carpark_title)
                .setMessage(R.string.clear_carpark)
                .setPositiveButton(R.string.ok, new ConfirmClearCarParkListener(this))
                .setNegativeButton(R.string.cancel, new CancelClearCarParkListener(this))
                .show();
    }
}
