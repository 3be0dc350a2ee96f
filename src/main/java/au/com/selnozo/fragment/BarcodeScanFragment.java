package au.com.selnozo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import au.com.selnozo.data.db.CardStore;
import au.com.selnozo.model.Store;

import com.colonial.cfsgam.elizabeth.R;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a barcode for the store passed under "STORE" and saves it as that store's card.
 */
public class BarcodeScanFragment extends BaseFragment implements ZXingScannerView.ResultHandler {

    Store store;
    private ZXingScannerView scannerView;
    private CardStore storeCardStore;

    /**
     * The store goes into the arguments bundle, and onCreate(Bundle) reads it back from there.
     */
    public static BarcodeScanFragment newInstance(Store store) {
        BarcodeScanFragment fragment = new BarcodeScanFragment();
        Bundle args = new Bundle();
        args.putSerializable("STORE", store);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // storeCardStore is created here, so a result can be saved only after the view exists.
        storeCardStore = new CardStore(getActivity().getApplicationContext());
        View rootView = inflater.inflate(R.layout.fragment_store_card_camera, container, false);
        RelativeLayout parent = (RelativeLayout)rootView.findViewById(R.id.parentView);
        scannerView = new ZXingScannerView(getActivity().getApplicationContext());
        LinearLayout layout = (LinearLayout)parent.findViewById(R.id.cameraView);
        layout.addView(scannerView);

        Button manualEntryButton = (Button)rootView.findViewById(R.id.enterBarcodeManually);
        manualEntryButton.setOnClickListener(new ManualBarcodeClickListener(this));
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            store = (Store)getArguments().getSerializable("STORE");
        }
    }

    /**
     * A null result skips saving but still shows the store. Otherwise result.getText() becomes the
     * barcode and result.getBarcodeFormat() its type before the card is saved. store must be non-null.
     */
    @Override
    public void handleResult(Result result) {

        if (result != null) {
            store.setStoreCardBarcode(result.getText());
            store.setBarcodeType(result.getBarcodeFormat().toString());
            storeCardStore.save(store);
        }

        showStore(store);
    }

    /**
     * The handler is set again on every onResume(), before scannerView.startCamera(); onPause() calls scannerView.stopCamera().
     */
    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }
}
