/*
 * Lets the user type or edit a store card barcode and then save it, remove the card, or switch to
 * scanning. The store and an optional existing barcode arrive in the arguments; whether a barcode
 * was given decides the prefill and which menu items show. BarcodeFocusListener drives the
 * keyboard from the field's focus, and StoreCardLogoListener fills logoView when the retailer logo
 * loads.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import au.com.selnozo.activity.CentreActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.activity.StoreCardActivity;
import au.com.selnozo.data.db.CardStore;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Store;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.ImageType;

import com.colonial.cfsgam.elizabeth.R;
import com.octo.android.robospice.persistence.DurationInMillis;

import timber.log.Timber;

public class StoreCardBarcodeFragment extends BaseFragment {

    private String barcode;
    private Store store;
    private Centre centre;
    private View rootView;
    EditText barcodeEdit;
    /**
     * Non-null only when the arguments carry a "BARCODE" value; it prefills the field and keeps
     * the remove and rescan items visible.
     */
    private String initialBarcode = null;
    private CardStore storeCardRepo;
    ImageView logoView;

    public static StoreCardBarcodeFragment newInstance(Store store) {
        StoreCardBarcodeFragment fragment = new StoreCardBarcodeFragment();
        Bundle args = new Bundle();
        args.putSerializable("STORE", store);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Swaps this screen for BarcodeScanFragment in the container R.id.fragment, passing the same
     * store under "STORE"; the transaction is committed without a back stack entry.
     */
    public void showRescanScreen() {
        BarcodeScanFragment fragment = BarcodeScanFragment.newInstance(store);
        Bundle args = new Bundle();
        args.putSerializable("STORE", store);
        fragment.setArguments(args);

        // The first in argument is the resource ID of the view in which to place the fragment
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_enter_store_card_barcode, container, false);
        // The host must be a StoreCardActivity or a StoreActivity, and store must already be set
        // by onCreate; the action bar shows the store name.
        if(getActivity() instanceof StoreCardActivity){
            ((StoreCardActivity)getActivity()).setActionBarTitle(store.getName());
        } else {
            ((StoreActivity)getActivity()).setActionBarTitle(store.getName());
        }

        barcodeEdit = (EditText) rootView.findViewById(R.id.barcodeId);
        InputFilter[] filters = new InputFilter[1];
        // Caps typed or pasted input at 50 characters and replaces any filters set in the layout.
        filters[0] = new InputFilter.LengthFilter(50);
        barcodeEdit.setFilters(filters);

        if(initialBarcode != null){
            barcodeEdit.setText(initialBarcode);
        } else {
            barcodeEdit.setHint(getString(R.string.enter_barcord));
        }

        logoView = (ImageView)rootView.findViewById(R.id.retailerLogo);
        // The request and the listener are both keyed by the logo string. The listener sets the
        // bitmap only while the fragment passes its isAdded() check.
        StoreCardLogoListener logoListener = new StoreCardLogoListener(this, store.getImages().getLogo(), ImageType.RETAILER, getActivity().getApplicationContext());

        ImageRequest imageRequest = new ImageRequest(store.getImages().getLogo(), ((CentreApplication)getActivity().getApplicationContext()).getImageRequestQueue(), getActivity().getApplicationContext(), ImageType.RETAILER);
        ((CentreActivity)getActivity()).getImageSpiceManager().execute(imageRequest, store.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, logoListener);

        setEditable(true);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            store = (Store) getArguments().getSerializable("STORE");
            initialBarcode = (String) getArguments().get("BARCODE");
        }

        centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
        storeCardRepo = new CardStore(getActivity().getApplicationContext());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu){
        // The edit item is always hidden here; for a new card, with no initial barcode, remove and
        // rescan are hidden too.
        menu.findItem(R.id.edit_storecard).setVisible(false);
        if (initialBarcode == null) {
            menu.findItem(R.id.remove_storecard).setVisible(false);
            menu.findItem(R.id.rescan_storecard).setVisible(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Timber.d("onCreateOptionsMenu()");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.storecard, menu);
        Timber.d("Setting favourite menu item");
    }

    /**
     * Turns cursor and focus on or off together; only the true case requests focus. A new
     * BarcodeFocusListener is attached on every call, replacing the previous one.
     */
    public void setEditable(boolean isEditable){
        barcodeEdit.setCursorVisible(isEditable);
        barcodeEdit.setFocusable(isEditable);
        barcodeEdit.setFocusableInTouchMode(isEditable);
        if(isEditable){
            barcodeEdit.requestFocus();
        }

        barcodeEdit.setOnFocusChangeListener(new BarcodeFocusListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // hide soft keyboards
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before any menu action, using the fragment root's window token.
        inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        // Save takes the field text as is, so an empty field saves an empty string, clears the
        // barcode type, writes the store through CardStore and shows the store. Save and rescan
        // need isActionAllowed(); remove does not.
        if(item.getItemId() == R.id.save_storecard && isActionAllowed()){
            barcode = barcodeEdit.getText().toString();
            store.setStoreCardBarcode(barcode);
            store.setBarcodeType(null);
            storeCardRepo.save(store);
            showStore(store);

        }else if(item.getItemId() == R.id.remove_storecard){
            confirmDeleteStoreCard(store, storeCardRepo);
        }else if(item.getItemId() == R.id.rescan_storecard && isActionAllowed()){
            showRescanScreen();
        }

        // Every menu selection leaves the field locked, without cursor or focus.
        setEditable(false);

        // The result always comes from the superclass, even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // store is dropped on detach; onCreate reads it again from the arguments.
        store = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
