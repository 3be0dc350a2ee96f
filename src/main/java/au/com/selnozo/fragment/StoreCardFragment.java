/*
 * Shows a saved store card: the retailer logo, the barcode number and, when a barcode type is
 * known, a rendered barcode image. onCreate reads the store, barcode and barcode type from the
 * arguments. onCreateView then starts a logo image request and a BarcodeBitmapTask, both of which
 * write back into this fragment's package-private views. The options menu offers edit, remove and
 * home, which swap to the barcode edit fragment, ask to delete the card, or return to the store
 * view.
 */
package au.com.selnozo.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import timber.log.Timber;
import au.com.selnozo.activity.CentreActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.activity.StoreCardActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.data.db.CardStore;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Store;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.ImageType;
import com.colonial.cfsgam.elizabeth.R;
import com.octo.android.robospice.persistence.DurationInMillis;

public class StoreCardFragment extends BaseFragment {

    ImageView barcodeImage;
    TextView barcodeText;
    ImageView logoView;
    ProgressBar progressBar;
    TextView progressText;
    /**
     * Both stay null unless the arguments bundle carries BARCODE and BARCODE_TYPE; newInstance
     * puts only STORE.
     */
    String barcode;
    String barcodeType;
    private Store store;
    private Centre centre;
    private View rootView;
    private boolean loading = false;
    private CardStore storeRepository;

    public static StoreCardFragment newInstance(Store store) {

        //Create new instance of fragment
        StoreCardFragment fragment = new StoreCardFragment();

        //Bundle arguments
        Bundle args = new Bundle();
        args.putSerializable("STORE", store);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_store_card_view, container, false);
        setHasOptionsMenu(true);

        // Any host that is not a StoreCardActivity is cast to StoreActivity, so the fragment needs
        // one of these two hosts.
        if (getActivity() instanceof StoreCardActivity) {
            ((StoreCardActivity) getActivity()).setActionBarTitle(store.getName());
        } else {
            ((StoreActivity) getActivity()).setActionBarTitle(store.getName());
        }

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarSpinner);
        progressText = (TextView) rootView.findViewById(R.id.progressBarText);

        barcodeText = (TextView) rootView.findViewById(R.id.barcodeId);
        barcodeText.setText(this.barcode, TextView.BufferType.NORMAL);

        barcodeImage = (ImageView) rootView.findViewById(R.id.img_code_image);
        logoView = (ImageView) rootView.findViewById(R.id.retailerLogo);

        // The logo string serves as the listener key, the request input and the cache key below.
        RetailerLogoListener2 listener =
                new RetailerLogoListener2(this, store.getImages().getLogo(),
                        ImageType.RETAILER, getActivity().getApplicationContext());

        // ALWAYS_EXPIRED treats any cached copy as stale, so the logo is fetched again each time
        // the view is created; the host must also be a CentreActivity for the spice manager cast.
        ImageRequest request = new ImageRequest(store.getImages().getLogo(),
                ((CentreApplication) getActivity().getApplicationContext()).getImageRequestQueue(),
                getActivity().getApplicationContext(),
                ImageType.RETAILER);

        ((CentreActivity) getActivity()).getImageSpiceManager().execute(request,
                store.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, listener);

        // A null or empty type leaves nothing to encode, so only the number is shown; otherwise
        // the text stays hidden until the task's onPostExecute reveals it along with the image.
        if (!"".equals(this.barcodeType) && this.barcodeType != null) {
            barcodeText.setVisibility(View.GONE);
            new BarcodeBitmapTask(this).execute();
        } else {
            barcodeText.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, which reads store without a null check, so the arguments must
        // carry STORE.
        if (getArguments() != null) {
            this.store = (Store) getArguments().getSerializable("STORE");
            this.barcode = (String) getArguments().get("BARCODE");
            this.barcodeType = (String) getArguments().get("BARCODE_TYPE");
        }

        this.centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
        this.storeRepository = new CardStore(getActivity().getApplicationContext());
    }

    /**
     * Hides the save and rescan items from the menu inflated in onCreateOptionsMenu, so they never
     * show on this screen.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.save_storecard).setVisible(false);
        menu.findItem(R.id.rescan_storecard).setVisible(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Timber.d("onCreateOptionsMenu()");

        super.onCreateOptionsMenu(menu, inflater);

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.storecard, menu);

        Timber.d("Setting favourite menu item");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        // Edit only proceeds when isNavigable() is true. The new fragment's arguments carry the
        // store and its stored card barcode, and it replaces whatever is in R.id.fragment.
        if (item.getItemId() == R.id.edit_storecard && isNavigable()) {

            StoreCardBarcodeFragment fragment =
                    StoreCardBarcodeFragment.newInstance(this.store);

            Bundle args = new Bundle();
            args.putSerializable("STORE", this.store);
            args.putString("BARCODE", this.store.getStoreCardBarcode());
            fragment.setArguments(args);

            fragmentManager.getFragments();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment, fragment)
                    .commit();

        } else if (item.getItemId() == R.id.remove_storecard) {

            this.confirmDeleteStoreCard(this.store, this.storeRepository);

        } else if (item.getItemId() == android.R.id.home) {

            Timber.d("User is here viewing");
            this.showStore(this.store);
        }

        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }
}
