/*
 * Forwards a click on the add-card button to the list fragment's showAddCard(), which opens store
 * search.
 */
package au.com.selnozo.fragment;

import android.view.View;

class AddCardClickListener implements View.OnClickListener {
    final StoreCardListFragment fragment;

    AddCardClickListener(StoreCardListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.showAddCard();
    }
}
