/*
 * Sets the downloaded offer logo on the owning OfferFragment's logoView, which onCreateView
 * assigns before starting the request. While logoView is null, the bitmap is dropped.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;

class OfferLogoListener extends BaseImageRequestListener {
    final OfferFragment fragment;

    public OfferLogoListener(OfferFragment fragment, String remoteUrl, ImageType type, Context context) {
        super(remoteUrl, type, context);
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess(Bitmap result) {

        if (fragment.logoView != null) {
            fragment.logoView.setImageBitmap(result);
        }
    }
}
