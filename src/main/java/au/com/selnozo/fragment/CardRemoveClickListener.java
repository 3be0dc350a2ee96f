/*
 * Handles the confirmation to remove a store's card. It clears the barcode and its type on the
 * store, saves the store through the card store, shows a snackbar and then dismisses the dialog.
 */
package au.com.selnozo.fragment;

import android.content.DialogInterface;
import android.support.design.widget.Snackbar;

import au.com.selnozo.data.db.CardStore;
import au.com.selnozo.model.Store;

import com.colonial.cfsgam.elizabeth.R;

class CardRemoveClickListener implements DialogInterface.OnClickListener {

    final BaseFragment fragment;
    final Store store;
    final CardStore cardStore;

    CardRemoveClickListener(BaseFragment fragment, Store store, CardStore cardStore) {
        this.fragment = fragment;
        this.store = store;
        this.cardStore = cardStore;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        store.setStoreCardBarcode(null);
        store.setBarcodeType(null);
        cardStore.save(store);

        // navigable is cleared before the snackbar appears. The snackbar callback receives this
        // listener, which gives it the fragment, the store and the card store.
        fragment.navigable = false;
        Snackbar snackbar = fragment.showSnackbar(fragment.getString(R.string.card_removed));
        snackbar.setCallback(new CardRemovalSnackbarCallback(this));
        snackbar.show();

        dialog.dismiss();
    }
}
