/*
 * Tracks an open event labelled with the store name plus "-map", then asks the host activity,
 * through the fragment's ViewStoreMapListener, to show fragment.store.
 */
package au.com.selnozo.fragment;

import android.view.View;

import au.com.selnozo.model.Store;

import com.colonial.cfsgam.elizabeth.R;

class MapClickListener implements View.OnClickListener {
    final OfferFragment fragment;
    private Store store;

    public MapClickListener(OfferFragment fragment, Store store) {
        this.fragment = fragment;
        this.store = store;
    }

    public void onClick(View view) {

        // The label uses the constructor's store; OfferFragment passes its own store, so both are
        // the same.
        fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, store.getName() + "-map");
        fragment.listener.onViewStoreMap(fragment.store);
    }
}
