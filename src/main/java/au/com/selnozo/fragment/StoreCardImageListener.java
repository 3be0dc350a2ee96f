/*
 * Receives a downloaded store logo and puts a scaled copy into the row's ImageView. The view is
 * held through a WeakReference, so a pending request doesn't keep a discarded row alive. If the
 * view has been collected, or the bitmap is null, nothing is set.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;

import java.lang.ref.WeakReference;

class StoreCardImageListener extends BaseImageRequestListener {
    final StoreCardListFragment fragment;

    private final WeakReference<ImageView> imageViewRef;

    public StoreCardImageListener(StoreCardListFragment fragment, ImageView img, String remoteUrl, ImageType type, Context context) {
        super(remoteUrl, type, context);
        this.fragment = fragment;
        imageViewRef = new WeakReference<>(img);
    }

    @Override
    public void onRequestSuccess(Bitmap result) {

        if (imageViewRef != null) {
            if (result != null) {
                ImageView logo = imageViewRef.get();

                if (logo != null) {
                    logo.setImageBitmap(Util.getScaledBitmap(result));
                }
            }
        }
    }
}
