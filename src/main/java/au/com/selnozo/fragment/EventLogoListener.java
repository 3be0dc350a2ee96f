package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;

/**
 * Puts the loaded event logo into the detail screen's logo view, only while logoView is bound and
 * the fragment passes its isAdded() check.
 */
class EventLogoListener extends BaseImageRequestListener {
    final NewsEventFragment2 fragment;

    public EventLogoListener(NewsEventFragment2 fragment, String remoteUrl, ImageType imageType, Context context) {
        super(remoteUrl, imageType, context);
        this.fragment = fragment;
    }


    @Override
    public void onRequestSuccess(Bitmap bitmap) {
        if (fragment.logoView != null && fragment.isAdded()) {
            fragment.logoView.setImageBitmap(bitmap);
        }
    }
}
