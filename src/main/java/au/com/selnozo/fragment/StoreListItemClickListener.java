package au.com.selnozo.fragment;

import android.view.View;
import android.widget.AdapterView;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Store;

/**
 * Hands the tapped store to the host. A row's id is the store's place in the centre's store list,
 * as StoreProvider numbers its rows.
 */
class StoreListItemClickListener implements AdapterView.OnItemClickListener {
    final StoreListFragment fragment;

    StoreListItemClickListener(StoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Store store = ((CentreApplication) fragment.getActivity().getApplicationContext()).getCentre().getStores().get((int) id);
        ((StoreSelectListener) fragment.getActivity()).onStoreSelected(store);
    }
}
