package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;

/**
 * Puts the loaded retailer logo into the barcode screen's logo view.
 */
class StoreCardLogoListener extends BaseImageRequestListener {
    final StoreCardBarcodeFragment fragment;

    public StoreCardLogoListener(StoreCardBarcodeFragment fragment, String key, ImageType imageType, Context context) {
        super(key, imageType, context);
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess(Bitmap bitmap) {
        // Skips the bitmap when the view is not bound or the fragment fails its isAdded() check.
        if(fragment.logoView != null && fragment.isAdded()) {
            fragment.logoView.setImageBitmap(bitmap);
        }
    }
}
