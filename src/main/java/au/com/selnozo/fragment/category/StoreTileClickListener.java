/*
 * Passes the tapped store of a category list to the host, which must implement StoreSelectListener
 * or the cast throws.
 */
package au.com.selnozo.fragment.category;

import android.view.View;
import android.widget.AdapterView;

import au.com.selnozo.fragment.StoreSelectListener;

/**
 * Hands the tapped store of a category's list to the host.
 */
class StoreTileClickListener implements AdapterView.OnItemClickListener {
    final CategoryTileFragment fragment;

    StoreTileClickListener(CategoryTileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * position indexes fragment.stores, which showStores builds in the same order as the adapter's
     * names, so each row matches its store.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((StoreSelectListener) fragment.getActivity()).onStoreSelected(fragment.stores.get(position));
    }
}
