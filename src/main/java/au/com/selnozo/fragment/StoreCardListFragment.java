/*
 * Lists the store cards saved for the current centre and routes to adding or viewing one. onCreate
 * sets centre and storeCardStore. onCreateView then loads the cards for centre.getId(), shows
 * either the empty message or a list backed by StoreCardAdapter, and wires the floating add button
 * and row taps. showAddCard and showCardDetail each replace the R.id.fragment container, with
 * StoreSearchFragment or StoreCardBarcodeFragment.
 */
package au.com.selnozo.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import au.com.selnozo.activity.StoreCardActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.data.db.CardStore;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Store;

import com.colonial.cfsgam.elizabeth.R;

import java.util.ArrayList;
import java.util.List;

public class StoreCardListFragment extends BaseFragment {

    /**
     * Package-private so StoreCardItemClickListener can map a tapped position to a store. It is
     * reassigned from storage in onCreateView and in onResume.
     */
    List<Store> stores = new ArrayList<Store>();
    private CardStore storeCardStore;
    private Centre centre;
    private View view;
    private String imagePath = "imgs/retailer";

    public static StoreCardListFragment newInstance() {
        StoreCardListFragment fragment = new StoreCardListFragment();
        return fragment;
    }

    /**
     * Swaps in the store search screen; the transaction is not added to the back stack.
     */
    final void showAddCard() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        StoreSearchFragment fragment = StoreSearchFragment.newInstance();
        fm.beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    /**
     * This bundle carries the store plus its barcode and barcode type as separate strings.
     * setArguments replaces any bundle the factory attached.
     */
    void showCardDetail(Store store) {
        StoreCardBarcodeFragment fragment = StoreCardBarcodeFragment.newInstance(store);
        Bundle args = new Bundle();
        args.putSerializable("STORE", store);
        args.putString("BARCODE", store.getStoreCardBarcode());
        args.putString("BARCODE_TYPE", store.getBarcodeType());
        fragment.setArguments(args);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_store_card, container, false);
        // Needs centre and storeCardStore, which onCreate(Bundle) sets.
        stores = storeCardStore.getStoreCards(centre.getId());
        Fragment f = new OverlayFragment();
        if (f != null && f.isVisible()) {
            f.isDetached();
        }

        // The action bar title is set only when the host is a StoreCardActivity.
        if (getActivity() instanceof StoreCardActivity) {
            ((StoreCardActivity)getActivity()).setActionBarTitle(getString(R.string.store_card));
        }
        FloatingActionButton addCardButton = (FloatingActionButton) view.findViewById(R.id.fab);

        // Tints the add button with the app's accent colour.
        addCardButton.setBackgroundTintList(ColorStateList
                .valueOf(ContextCompat.getColor(getContext(), R.color.accent_color)));
        addCardButton.setOnClickListener(new AddCardClickListener(this));

        // When storage returns no cards, no_cards is shown and the list is hidden.
        if (stores.size() > 0) {
            view.findViewById(R.id.no_cards).setVisibility(View.GONE);
            view.findViewById(R.id.card_list).setVisibility(View.VISIBLE);
            // StoreCardAdapter takes an ArrayList, so the stored cards are copied into one.
            ArrayList<Store> storeList = new ArrayList<Store>(stores.size());
            storeList.addAll(stores);
            StoreCardAdapter adapter = new StoreCardAdapter(this, getActivity(), storeList);
            ListView listView = (ListView) view.findViewById(R.id.card_list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new StoreCardItemClickListener(this));
        } else {
            view.findViewById(R.id.no_cards).setVisibility(View.VISIBLE);
            view.findViewById(R.id.card_list).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        centre = ((CentreApplication)getActivity().getApplicationContext()).getCentre();
        storeCardStore = new CardStore(getActivity().getApplicationContext());
    }

    @Override
    public void onResume() {

        super.onResume();
        // Reloads the cards on every onResume(); the shown rows change only when onCreateView builds a
        // new adapter.
        stores = storeCardStore.getStoreCards(centre.getId());
    }
}
