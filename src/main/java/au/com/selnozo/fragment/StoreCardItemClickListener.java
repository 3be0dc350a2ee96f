/*
 * Opens the detail screen for a tapped card; position indexes fragment.stores, the list the
 * adapter's rows were copied from.
 */
package au.com.selnozo.fragment;

import android.view.View;
import android.widget.AdapterView;

import au.com.selnozo.model.Store;

class StoreCardItemClickListener implements AdapterView.OnItemClickListener {
    final StoreCardListFragment fragment;

    StoreCardItemClickListener(StoreCardListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        Store store = fragment.stores.get(position);
        fragment.showCardDetail(store);
    }
}
