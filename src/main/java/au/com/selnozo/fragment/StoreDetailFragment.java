/*
 * Shows one store's page and routes its actions. onCreate reads the centre and the "STORE"
 * argument once. onCreateView fills the layout, starts the logo download and wires the buttons,
 * whose listeners call back into the package-visible store, showStoreMap and showStoreCard.
 * showShareDialog fills shareIntent and shareDialog before showing the app list, and
 * StoreShareClickListener reads both when an app is picked. Toggling the favourite also updates
 * the matching stores in the centre's list.
 */
package au.com.selnozo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import au.com.selnozo.activity.CentreActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.ContactsLayout;
import au.com.selnozo.data.db.CardStore;
import au.com.selnozo.fragment.map.StoreMapFragment;
import au.com.selnozo.model.AppShareAdapter;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Store;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.Collections;
import java.util.List;

/**
 * The page of the store passed under "STORE": its logo, name, levels, category and contacts, with
 * buttons for its map, directions, nearest car park and store card, and menu items to favourite
 * and share it. The host must be a StoreActivity; the map and the store card replace this page in
 * R.id.fragment.
 */
public class StoreDetailFragment extends BaseFragment {

    /**
     * Package-visible so the click listeners can read it; it is set from the arguments in
     * onCreate.
     */
    Store store;
    private Centre centre;
    /**
     * Kept from onCreateOptionsMenu so that a toggle updates the same menu icon.
     */
    private MenuItem favouriteItem;
    /**
     * Both are set by showShareDialog before its dialog is shown, then read by
     * StoreShareClickListener.
     */
    Intent shareIntent;
    Dialog shareDialog;

    /**
     * Replaces this page with the store on the centre map.
     */
    void showStoreMap() {
        replacePage(StoreMapFragment.newInstance(store));
    }

    /**
     * Replaces this page with the store's card, or with the scanner to add one when the store has
     * none.
     */
    void showStoreCard() {
        // The card details come from CardStore by the store's id, not from the page's own store
        // object.
        Store card = new CardStore(getActivity().getApplicationContext()).getStore(store.getId());
        Fragment fragment;
        // A null barcode means the store has no card yet, so the scanner opens instead.
        if (card.getStoreCardBarcode() != null) {
            fragment = StoreCardFragment.newInstance(card);
            // This adds to the bundle that newInstance set, so StoreCardFragment.newInstance must
            // give the fragment arguments.
            fragment.getArguments().putString("BARCODE", card.getStoreCardBarcode());
            fragment.getArguments().putString("BARCODE_TYPE", card.getBarcodeType());
        } else {
            fragment = BarcodeScanFragment.newInstance(card);
        }
        replacePage(fragment);
    }

    private void replacePage(Fragment fragment) {
        // Replaces whatever is in R.id.fragment; the transaction is not added to the back stack.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    /**
     * Lists the apps that take text, sorted by name; StoreShareClickListener sends the store's
     * text to the one picked.
     */
    void showShareDialog() {
        shareIntent = createShareIntent();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, store.getName());
        // For a store named "Cafe" the text starts "Check out Cafe", followed by whatever
        // getShareMessage returns.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out " + store.getName() + getShareMessage("", store, centre, false));

        shareDialog = createShareDialog();
        PackageManager pm = getContext().getPackageManager();
        // Only activities that resolve this intent are listed.
        List<ResolveInfo> apps = pm.queryIntentActivities(shareIntent, 0);
        // The list is ordered by each app's display label as the PackageManager gives it.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        ListView listView = (ListView) shareDialog.findViewById(R.id.listView1);
        listView.setAdapter(new AppShareAdapter(getContext(), pm, apps));
        listView.setOnItemClickListener(new StoreShareClickListener(this));
        shareDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the favourite and share items never
        // appear.
        setHasOptionsMenu(true);
        centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
        // The page needs a Store under "STORE"; the views and menu all read it.
        store = (Store) getArguments().getSerializable("STORE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getAnalytics().trackScreenView(getString(R.string.ga_screen_store));
        ((StoreActivity) getActivity()).setActionBarTitle(store.getName());
        // onCreateView also needs a StoreActivity host for the title and a CentreActivity host for
        // the image spice manager, or the casts throw ClassCastException.
        View rootView = inflater.inflate(R.layout.fragment_store, container, false);

        String logo = store.getImages().getLogo();
        ImageViewRequestListener logoListener = new ImageViewRequestListener(this, logo, ImageType.RETAILER,
                getActivity().getApplicationContext(), (ImageView) rootView.findViewById(R.id.store_logo));
        ImageRequest imageRequest = new ImageRequest(logo, ((CentreApplication) getActivity().getApplicationContext()).getImageRequestQueue(),
                getActivity().getApplicationContext(), ImageType.RETAILER);
        ((CentreActivity) getActivity()).getImageSpiceManager().execute(imageRequest, logo, DurationInMillis.ALWAYS_EXPIRED, logoListener);

        Util.setTextViewValue(rootView, R.id.store_name, store.getName());
        // The levels are joined with ", ", so Ground and Level 1 give "Ground, Level 1".
        Util.setTextViewValue(rootView, R.id.store_level, TextUtils.join(", ", store.getLocation().getLevels()));
        Util.setTextViewValue(rootView, R.id.store_category, store.getCategory().getName());
        ((ContactsLayout) rootView.findViewById(R.id.contact_info)).setContact(store.getContact());

        // One listener serves three buttons and tells them apart by view id.
        StorePageClickListener pageListener = new StorePageClickListener(this);
        rootView.findViewById(R.id.store_map_btn).setOnClickListener(pageListener);
        rootView.findViewById(R.id.store_nav_btn).setOnClickListener(pageListener);
        rootView.findViewById(R.id.store_card_btn).setOnClickListener(pageListener);
        rootView.findViewById(R.id.store_carpark_btn).setOnClickListener(new CarParkClickListener(this, store));
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.store, menu);
        favouriteItem = menu.findItem(R.id.action_favourite);
        // The icon starts from the store's current flag.
        setFavouriteIcon(store.isFavourited(), favouriteItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favourite) {
            // Flips the flag; the loop below reads store.isFavourited() after this call.
            toggleFavourite(store, !store.isFavourited(), favouriteItem);

            // The centre's own copy follows, so the lists and search show the same favourite.
            for (Store st : centre.getStores()) {
                // Ids are compared with equals, so every centre store with this id follows the new
                // flag.
                if (st.getId().equals(store.getId())) {
                    st.setFavourited(store.isFavourited());
                }
            }
        } else if (item.getItemId() == R.id.share_store) {
            showShareDialog();
        } else {
            // Items not handled here go to the superclass; handled ones return true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
