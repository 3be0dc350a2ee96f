package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;

/**
 * Places the retailer logo into the tile icon, but only when the view exists and fragment.isAdded() is
 * true.
 */
class RetailerLogoListener extends BaseImageRequestListener {
    final OfferFragment fragment;

    public RetailerLogoListener(OfferFragment fragment, String remoteUrl, ImageType type, Context context) {
        super(remoteUrl, type, context);
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess(Bitmap result) {

        if (fragment.tileIconView != null) {
            if (fragment.isAdded()) {
                fragment.tileIconView.setImageBitmap(result);
            }
        }
    }
}
