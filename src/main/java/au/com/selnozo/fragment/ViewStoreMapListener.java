/*
 * Host-activity callback that OfferFragment's map button uses to show a store.
 */
package au.com.selnozo.fragment;

import au.com.selnozo.model.Store;

public interface ViewStoreMapListener {
    void onViewStoreMap(Store store);
}
