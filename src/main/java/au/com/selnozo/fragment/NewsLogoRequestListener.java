/*
 * Receives the downloaded news logo and puts it in the news fragment's icon view.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;

class NewsLogoRequestListener extends BaseImageRequestListener {

    final NewsEventFragment fragment;

    public NewsLogoRequestListener(NewsEventFragment fragment, String logo, ImageType type, Context applicationContext) {
        super(logo, type, applicationContext);
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess(Bitmap bitmap) {
        // The view may not exist yet, or the fragment may already be detached, when the download
        // finishes; in either case the bitmap is dropped.
        if (fragment.newsIcon != null && this.fragment.isAdded()) {
            this.fragment.newsIcon.setImageBitmap(bitmap);
        }
    }
}
