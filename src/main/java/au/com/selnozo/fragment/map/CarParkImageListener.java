package au.com.selnozo.fragment.map;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.model.CarPark;
import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;

/**
 * Listens for car park images.
 */
class CarParkImageListener extends BaseImageRequestListener {

    /** The owner. */
    final CarParkMapFragment2 owner;

    /**
     * Instantiates a new car park image listener.
     *
     * @param fragment the owning fragment
     * @param imageUrl the image url
     * @param type the type
     * @param context the context
     * @param carPark the car park
     */
    public CarParkImageListener(final CarParkMapFragment2 fragment, final String imageUrl, final ImageType type,
            final Context context, final CarPark carPark) {
        super(imageUrl, type, context, carPark);
        owner = fragment;
    }

    @Override
    public void onRequestSuccess(final Bitmap result) {
        // The overlay is added only when owner.isAdded() is true; otherwise the image is dropped.
        if (owner.isAdded()) {
            // The bitmap is scaled before use. createOverlayOptions also records the bounds, so
            // taps on this car park resolve only after this succeeds.
            Bitmap resultToUse = Util.getScaledBitmap(result);
            owner.map.addGroundOverlay(owner.createOverlayOptions(resultToUse, getCarPark()));
        }
    }

}
