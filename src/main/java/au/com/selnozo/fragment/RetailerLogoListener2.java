package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;

class RetailerLogoListener2 extends BaseImageRequestListener {

    final StoreCardFragment fragment;

    public RetailerLogoListener2(StoreCardFragment fragment, String key,
                                 ImageType type, Context applicationContext) {
        super(key, type, applicationContext);
        this.fragment = fragment;
    }

    /**
     * The logo is applied only while logoView exists and fragment.isAdded() holds. Otherwise the result
     * is dropped.
     */
    @Override
    public void onRequestSuccess(Bitmap result) {
        if (fragment.logoView != null && fragment.isAdded()) {
            fragment.logoView.setImageBitmap(result);
        }
    }
}
