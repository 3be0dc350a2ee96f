/*
 * Image request listener that puts a loaded bitmap into an ImageView. It holds the view only
 * weakly, so a pending request does not keep the view alive.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;

import java.lang.ref.WeakReference;

class ImageViewRequestListener extends BaseImageRequestListener {
    final BaseFragment fragment;
    private final WeakReference<ImageView> imageView;

    public ImageViewRequestListener(BaseFragment fragment, String imageUrl, ImageType imageType, Context context, ImageView iv) {
        super(imageUrl, imageType, context);
        this.fragment = fragment;
        imageView = new WeakReference<>(iv);
    }

    @Override
    public void onRequestSuccess(Bitmap bitmap) {
        // A null bitmap leaves the view's current image as it is.
        if (imageView != null && bitmap != null) {
            // Skipped unless fragment.isAdded() holds. requestLayout lets the view resize to the new
            // bitmap.
            if (fragment.isAdded()) {
                // get returns null once the view has been collected, and then nothing is set.
                ImageView iv = imageView.get();
                if (iv != null) {
                    iv.setImageBitmap(bitmap);
                    iv.requestLayout();
                }
            }
        }
    }
}
