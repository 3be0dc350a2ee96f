/*
 * Lets the user skip scanning: shows the scan fragment's store info when a store was passed in,
 * and otherwise ignores the click.
 */
package au.com.selnozo.fragment;

import android.view.View;

class ManualBarcodeClickListener implements View.OnClickListener {
    final BarcodeScanFragment fragment;

    ManualBarcodeClickListener(BarcodeScanFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {

        if (fragment.store != null) {
            fragment.showStoreInfo(fragment.store);
        }
    }
}
