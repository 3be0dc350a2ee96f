/*
 * Shows the saved favourites in a list, or an empty-state view when there are none. Each onResume
 * rereads them from FavouritesRepository and sets a fresh FavouritesAdapter, so changes made on
 * other screens show on return. The map menu action turns the favourites into a deduplicated list
 * of stores and offers and passes it to the host through ResultCallback.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import au.com.selnozo.data.db.FavouritesRepository;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.FavouritesAdapter;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Store;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FavouritesFragment extends BaseFragment {

    private FavouritesRepository favouritesRepo;
    private List<Favourable> favourites;
    private View emptyView;
    private ListView listView;
    private ResultCallback listener;

    public static FavouritesFragment newInstance() {
        return new FavouritesFragment();
    }

    /**
     * Builds the items for the map action and skips car parks. One name set holds both offer
     * retailer names and favourite texts. Example: an offer with retailer "Cafe" and text "Half
     * price" first adds the store named "Cafe" from the centre's store list, then the offer
     * itself; a later favourite whose text is "Cafe" is skipped. If no store matches a retailer,
     * its name is still recorded, so no store is added for it.
     */
    private List<Object> buildDisplayItems() {
        final List<Object> displayItems = new ArrayList<Object>();
        List<Store> storeList = ((CentreApplication) getActivity().getApplicationContext()).getCentre().getStores();
        Set<String> offerStoreNames = new HashSet<String>();
        String offerStoreName;
        for (Favourable favourite : favourites) {
            if (!favourite.getFavouriteType().equals(CarPark.class)) {
                if (favourite.getFavouriteType().equals(Offer.class)) {
                    offerStoreName = ((Offer) favourite).getRetailer();
                    if (!offerStoreNames.contains(offerStoreName)) {
                        offerStoreNames.add(offerStoreName);
                        for (Store store : storeList) {
                            if (store.getName().equals(offerStoreName)) {
                                displayItems.add(store);
                                break;
                            }
                        }
                    }
                }

                // Every favourite that reaches this point, offers included, is added only if its
                // text is not yet in the set, so the first occurrence wins.
                if(!offerStoreNames.contains(favourite.getText())){
                    offerStoreNames.add(favourite.getText());
                    displayItems.add(favourite);
                }
            }
        }

        return displayItems;
    }

    /**
     * Uses the views bound in onCreateView, so it must run after that and before onDestroy clears
     * listView.
     */
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        getAnalytics().trackScreenView(getString(R.string.ga_screen_favourites));

        View view = inflater.inflate(R.layout.fragment_favourites, container, false);
        emptyView = view.findViewById(R.id.no_favourites);
        listView = (ListView) view.findViewById(R.id.list_favourites);
        listView.setBackgroundColor(Color.WHITE);

        listView.setOnItemClickListener(new StoreItemClickListener(this));

        if (favourites != null && !favourites.isEmpty()) {
            showEmptyState();
        }

        return view;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // If the host does not implement ResultCallback, listener stays null and the map action
        // does nothing, though it is still reported as handled.
        if (activity instanceof ResultCallback) {
            listener = (ResultCallback) activity;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        favouritesRepo = new FavouritesRepository(getActivity().getApplicationContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Timber.d("onCreateOptionsMenu()");
        super.onCreateOptionsMenu(menu, inflater);
        // The map menu is added only when favourites, loaded in onResume, is non-empty; while it
        // is null or empty nothing is inflated.
        if (favourites != null && !favourites.isEmpty()) {
            inflater.inflate(R.menu.favourites, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For rest Action Bar items, Fragments will also receive a call to onOptionsItemSelected()
        // and handle the action accordingly.
        boolean handled;
        if (item.getItemId() == R.id.action_map) {
            if (listener != null) {
                listener.onItemsLoaded(buildDisplayItems());
            }
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;

    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume()");
        // sync with DB after return to screen
        favourites = favouritesRepo.getFavourites();

        // A null or empty result from the repository shows the empty view; otherwise the list is
        // shown with a new adapter.
        if (favourites == null || favourites.isEmpty()) {
            showEmptyState();
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            List<Object> items = new ArrayList<Object>();
            items.addAll(favourites);
            // The adapter gets its own List<Object> holding the favourites, so reassigning the
            // favourites field later does not change what it shows.
            FavouritesAdapter adapter = new FavouritesAdapter(getActivity().getApplicationContext(), 0, items);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        favourites = null;
        listView = null;
        super.onDestroy();
    }
}
