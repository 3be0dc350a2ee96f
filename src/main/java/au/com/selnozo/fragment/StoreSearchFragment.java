/*
 * Lists every store from the store content provider and narrows the list as the user types in the
 * action-bar search field. A loader delivers the full cursor into a new StoreCursorAdapter. Typed
 * text goes through filterList to the adapter's filter, whose SearchQueryProvider asks CardStore
 * for matching rows, and tapping a row loads that store and opens BarcodeScanFragment in its
 * place. The last filter is saved with the instance state and applied again once the loader
 * delivers data.
 */
package au.com.selnozo.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;

import timber.log.Timber;
import au.com.selnozo.android.StoreCursorAdapter;
import au.com.selnozo.android.StoreProvider;
import au.com.selnozo.data.db.CardStore;
import au.com.selnozo.model.Store;
import com.colonial.cfsgam.elizabeth.R;

public class StoreSearchFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Package-private so the query provider and click listener can reach it; built in onCreateView
     * and dropped in onDestroyView.
     */
    CardStore storeRepository;
    /**
     * Replaced on every onLoadFinished and null until the first load, which filterList checks for.
     */
    StoreCursorAdapter adapter;
    /**
     * The filter last applied while an adapter existed, or the value restored from saved state.
     */
    private String filterText;
    private View rootView;
    private ListView resultList;
    /**
     * Each change passes the whole current text, not just the edited part, to filterList.
     */
    private TextWatcher filterWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            filterList(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public static StoreSearchFragment newInstance() {
        Timber.d("Creating a new instance");
        return new StoreSearchFragment();
    }

    /**
     * Swaps the container R.id.fragment to the scan screen for the chosen store, with the store in
     * its arguments under STORE.
     */
    void showStoreCard(Store store) {
        BarcodeScanFragment barcodeScanFragment = BarcodeScanFragment.newInstance(store);
        Bundle args = new Bundle();
        args.putSerializable("STORE", store);
        barcodeScanFragment.setArguments(args);

        getFragmentManager().beginTransaction()
                .replace(R.id.fragment, barcodeScanFragment)
                .commit();
    }

    /////// STORE LOADER CALLBACKS ///////

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // This is called when a new Loader needs to be created.

        Timber.d("Creating loader");
        // Now create and return a CursorLoader
        return new CursorLoader(
                getActivity(),   // Parent activity context
                StoreProvider.CONTENT_URI,        // URI to query
                null,        // Projection to return
                null,            // No selection clause
                null,            // No selection arguments
                null             // Sort order
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        Timber.d("Creating view");

        rootView = inflater.inflate(R.layout.fragment_storecard_storesearch, container, false);
        setHasOptionsMenu(true);
        // Loader id 0 with no arguments; onCreateLoader queries the whole provider with no
        // selection or sort order.
        getLoaderManager().initLoader(0, null, this);

        storeRepository = new CardStore(getActivity().getApplicationContext());
        resultList = (ListView) rootView.findViewById(R.id.search_result_list);

        // Only a non-null saved filter is restored; it is applied in onLoadFinished, since no
        // adapter exists yet here.
        if (savedInstanceState != null && savedInstanceState.getString("filter_text") != null) {
            this.filterText = savedInstanceState.getString("filter_text");
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("Creating fragment");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // This is called when the last Cursor provided to onLoadFinished()
        // above is about to be closed.  We need to make sure we are no
        // longer using it.
        Timber.d("Reset the loader");
        // Guarded because the adapter may not exist yet, or may already be nulled in
        // onDestroyView.
        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }

    /**
     * Builds a fresh adapter on each load, then reapplies the remembered filter. For a saved
     * filter of "caf": reloadedFilter holds "caf", filterList("") shows every row and sets
     * filterText to "", then filterList("caf") narrows the list and records "caf" again. With no
     * saved filter, filterText ends as "".
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Set the new data in the adapter.

        Timber.d(
                "Store data retrieved from loader: " + (data != null ? data.getCount() : 0) + " " +
                        "records");
        resultList.setFastScrollEnabled(true);
        resultList.setScrollingCacheEnabled(true);

        adapter = new StoreCursorAdapter(getActivity().getApplicationContext(), data, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        adapter.setFilterQueryProvider(new SearchQueryProvider(this));
        resultList.setAdapter(adapter);
        resultList.setFastScrollEnabled(true);
        resultList.setScrollingCacheEnabled(true);
        resultList.setOnItemClickListener(new SearchResultClickListener(this));

        // Kept before the reset below, which records an empty filter
        String reloadedFilter = this.filterText;

        //If loader reset, reset list
        filterList("");

        //Filter list is being reloaded, reset filter
        if (reloadedFilter != null) filterList(reloadedFilter);
    }

    /**
     * Wires up the search field: its text feeds filterWatcher, and the action view is expanded at
     * once so the field is ready. The expand listener is set only after expandActionView, so this
     * first expansion does not clear the field's focus.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_find_store, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        EditText searchText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchText.setHint("Search stores");

        searchText.addTextChangedListener(filterWatcher);

        searchMenuItem.expandActionView();

        MenuItemCompat.setOnActionExpandListener(searchMenuItem,
                new SearchMenuItemListener(this, searchText));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home goes back to the store view with no store.
        if (item.getItemId() == android.R.id.home) {
            //back to card view
            Timber.d("back to cards");
            showStore(null);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing before the first load, so text typed then is neither filtered nor remembered.
     * Filtering runs asynchronously, so the list updates after this returns.
     */
    public void filterList(String filterText) {
        Timber.d("Filter list on " + filterText);
        if (adapter != null) {
            adapter.getFilter().filter(filterText);
            this.filterText = filterText;
        }
    }

    /**
     * filterText may be null. It is saved as-is and applied again once the restored list loads.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        Timber.d("Saving filter state " + filterText);
        savedInstanceState.putString("filter_text", filterText);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Timber.d("Destroying view");
        // Released with the view; onCreateView builds a new repository and the next onLoadFinished
        // a new adapter.
        this.storeRepository = null;
        this.resultList = null;
        this.adapter = null;
    }
}
