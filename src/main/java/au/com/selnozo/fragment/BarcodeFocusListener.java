/*
 * Opens the soft keyboard, with SHOW_FORCED, when the fragment's barcode field gains focus, and
 * hides it through the field's window token when focus leaves. Other views are ignored. The field
 * is read from the fragment on each event, and the fragment must be attached to reach its
 * activity.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BarcodeFocusListener implements View.OnFocusChangeListener {
    final StoreCardBarcodeFragment fragment;

    BarcodeFocusListener(StoreCardBarcodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(v == fragment.barcodeEdit){
            if(hasFocus){
                InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(fragment.barcodeEdit, InputMethodManager.SHOW_FORCED);
            }else{
                InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fragment.barcodeEdit.getWindowToken(), 0);
            }
        }
    }
}
