/*
 * Receives a downloaded floor plan image and lays it on the map as a ground overlay for the
 * fragment's current level. The base listener is configured with the image URL, type and context.
 * On success the bitmap is scaled with Util.getScaledBitmap and positioned by the fragment's
 * createGroundOverlayOptions.
 */
package au.com.selnozo.fragment.map;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;

import com.google.android.m4b.maps.model.GroundOverlayOptions;

import timber.log.Timber;

class OverlayImageListener extends BaseImageRequestListener {
    final BaseCentreMapFragment fragment;

    public OverlayImageListener(BaseCentreMapFragment fragment, String imageUrl, ImageType imageType, Context context) {
        super(imageUrl, imageType, context);
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess(Bitmap bitmap) {
        // Nothing is drawn unless fragment.isAdded() holds when the image arrives.
        if (fragment.isAdded()) {
            // currentLevel is read when the image arrives, not when it was requested, so the
            // overlay is placed for whichever level is current at that time.
            Timber.d("Setting ground overlay for current floor "
                    + fragment.currentLevel.getName());
            bitmap = Util.getScaledBitmap(bitmap);
            GroundOverlayOptions options = fragment.createGroundOverlayOptions(
                    bitmap, fragment.currentLevel);
            // Each success adds another overlay, and none is removed here.
            fragment.map.addGroundOverlay(options);
        }
    }
}
