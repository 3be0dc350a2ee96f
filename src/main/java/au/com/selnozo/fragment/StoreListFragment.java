package au.com.selnozo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import au.com.selnozo.android.StoreCursorAdapter;
import au.com.selnozo.data.db.CardStore;

import com.colonial.cfsgam.elizabeth.R;

/**
 * All the centre's stores A to Z, as StoreProvider lists them, narrowed by filter as the user
 * types. A tapped store goes to the host, which must be a StoreSelectListener.
 */
public class StoreListFragment extends BaseFragment {

    private CardStore storeRepository;
    private StoreCursorAdapter adapter;

    /**
     * The screen name is tracked each time the list's view is created.
     */
    public static StoreListFragment newInstance(String screenName) {
        StoreListFragment fragment = new StoreListFragment();
        Bundle args = new Bundle();
        args.putString("screen", screenName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the stores whose name contains the text, ignoring case. The view must exist.
     */
    public void filter(String text) {
        adapter.changeCursor(storeRepository.filterStores(text));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getAnalytics().trackScreenView(getArguments().getString("screen"));
        View view = inflater.inflate(R.layout.fragment_store_list, container, false);

        storeRepository = new CardStore(getActivity().getApplicationContext());
        adapter = new StoreCursorAdapter(getActivity(), storeRepository.filterStores(""), 0);
        ListView listView = (ListView) view.findViewById(R.id.store_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StoreListItemClickListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Closes the list's cursor.
        adapter.changeCursor(null);
        super.onDestroyView();
    }
}
