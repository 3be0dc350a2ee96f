package au.com.selnozo.fragment;

import android.content.DialogInterface;

import au.com.selnozo.model.Store;

/**
 * The NO button of the delete store card dialog: keeps the card and closes the dialog.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final BaseFragment fragment;
    final Store store;

    CancelDeleteListener(BaseFragment fragment, Store store) {
        this.fragment = fragment;
        this.store = store;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
