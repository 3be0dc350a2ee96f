package au.com.selnozo.fragment;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import au.com.selnozo.model.Store;

/**
 * Opens the card for the tapped row. It reads the row's store_id column, loads the full Store from
 * CardStore, and hands it to showStoreCard. getColumnIndexOrThrow throws if the cursor lacks
 * store_id.
 */
class SearchResultClickListener implements AdapterView.OnItemClickListener {

    final StoreSearchFragment fragment;

    SearchResultClickListener(StoreSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View item,
            int itemPosition,
            long itemId) {
        // Gets a Cursor that contains all of the columns in the row
        Cursor storeCursor = (Cursor) fragment.adapter.getItem(itemPosition);

        // Gets the store ID from the column whose name is 'store_id'
        final String storeId =
                storeCursor.getString(
                        storeCursor.getColumnIndexOrThrow("store_id"));

        //Retrieve store details;
        Store store = fragment.storeRepository.getStore(storeId);
        fragment.showStoreCard(store);
    }
}
