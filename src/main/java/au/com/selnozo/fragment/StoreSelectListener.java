package au.com.selnozo.fragment;

import au.com.selnozo.model.Store;

/**
 * Implemented by hosts of store lists, which open the store picked.
 */
public interface StoreSelectListener {
    void onStoreSelected(Store store);
}
