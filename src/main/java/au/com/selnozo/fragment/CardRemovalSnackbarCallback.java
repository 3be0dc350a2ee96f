/*
 * Returns to the store view once the card-removal snackbar is dismissed, for any dismissal event,
 * using the parent listener's fragment and store.
 */
package au.com.selnozo.fragment;

import android.support.design.widget.Snackbar;

class CardRemovalSnackbarCallback extends Snackbar.Callback {

    final CardRemoveClickListener parent;

    CardRemovalSnackbarCallback(CardRemoveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        parent.fragment.showStore(this.parent.store);
    }
}
