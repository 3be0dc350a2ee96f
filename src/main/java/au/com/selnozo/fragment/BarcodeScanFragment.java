package au.com.selnozo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import au.com.selnozo.data.local.CardStore;
import au.com.selnozo.model.Store;

import com.colonial.cfsgam.elizabeth.R;

/**
 * Scans a barcode for the store passed under "STORE" and saves it as that store's card.
 */
public class BarcodeScanFragment extends BaseFragment implements a.a.a.b.c_2 {

    Store store;
    private a.a.a.b.a_2 scannerView;
    private CardStore storeCardStore;

    /**
     * The store goes into the arguments bundle, and a(Bundle) reads it back from there.
     */
    public static BarcodeScanFragment newInstance(Store store) {
        BarcodeScanFragment fragment = new BarcodeScanFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("STORE", store);

        fragment.g(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // storeCardStore is created here, so a result can be saved only after the view exists.
        storeCardStore = new CardStore(j().getApplicationContext());
        View rootView = inflater.inflate(R.layout.fragment_store_card_camera, container, false);
        RelativeLayout parent = (RelativeLayout)rootView.findViewById(R.id.parentView);
        scannerView = new a.a.a.b.a_2(j().getApplicationContext());
        LinearLayout layout = (LinearLayout)parent.findViewById(R.id.cameraView);
        layout.addView(scannerView);

        Button scanManual = (Button)rootView.findViewById(R.id.enterBarcodeManually);
        scanManual.setOnClickListener(new ManualBarcodeClickListener(this));
        return rootView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (h() != null) {
            store = (Store)h().getSerializable("STORE");
        }
    }

    /**
     * A null result skips saving but still shows the store. Otherwise result.a() becomes the
     * barcode and result.d() its type before the card is saved. store must be non-null.
     */
    @Override
    public void a(com.google.a.q result) {

        if (result != null) {
            store.setStoreCardBarcode(result.a());
            store.setBarcodeType(result.d().toString());
            storeCardStore.saveStoreCard(store);
        }

        showStore(store);
    }

    /**
     * The handler is set again on every u(), before scannerView.a(); v() calls scannerView.b().
     */
    @Override
    public void u() {
        super.u();
        scannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        scannerView.a();
    }

    @Override
    public void v() {
        super.v();
        scannerView.b();
    }
}
