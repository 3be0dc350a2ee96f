package au.com.selnozo.fragment.category;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import au.com.selnozo.activity.CentreActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.BaseFragment;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.CategoryType;

import com.colonial.cfsgam.elizabeth.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the stores of the "category" argument in the "sort_order" argument's order. Nearest uses
 * the host's last indoor location and is A to Z until there is one. A tapped store goes to the
 * host, which must be a StoreSelectListener.
 */
public class CategoryTileFragment extends BaseFragment {

    CategoryType category;
    SortOrder sortOrder;
    List<Store> stores;
    private ListView listView;

    /**
     * Reads the host's location again each time, so a tab brought into view shows the order from
     * the latest fix.
     */
    void showStores() {
        stores = new ArrayList<Store>();
        for (Store store : ((CentreApplication) getActivity().getApplicationContext()).getCentre().getStores()) {
            if (store.getCategory() == category) {
                stores.add(store);
            }
        }
        Location location = ((CentreActivity) getActivity()).getLastLocation();
        Collections.sort(stores, new StoreComparator(sortOrder, location));

        List<String> names = new ArrayList<String>();
        for (Store store : stores) {
            names.add(store.getName());
        }
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category grid has no arguments.
        if (getArguments() != null) {
            category = (CategoryType) getArguments().getSerializable("category");
            sortOrder = (SortOrder) getArguments().getSerializable("sort_order");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getAnalytics().trackScreenView(getString(R.string.ga_screen_store_by_category));
        View view = inflater.inflate(R.layout.fragment_store_list, container, false);
        listView = (ListView) view.findViewById(R.id.store_list);
        listView.setOnItemClickListener(new StoreTileClickListener(this));
        showStores();
        return view;
    }

    /**
     * The pager calls this when its tab comes into view or leaves it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && listView != null) {
            showStores();
        }
    }
}
