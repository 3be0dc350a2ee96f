package au.com.selnozo.network;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.model.CarPark;
import au.com.selnozo.util.ImageType;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import timber.log.Timber;

/**
 * Hears the outcome of an image request. Subclasses put the image into their view; a failure is
 * only logged.
 */
public class BaseImageRequestListener implements RequestListener<Bitmap> {
    private final String url;
    private final ImageType type;
    private final CarPark carPark;

    public BaseImageRequestListener(String url, ImageType type, Context context) {
        this(url, type, context, null);
    }

    public BaseImageRequestListener(String url, ImageType type, Context context, CarPark carPark) {
        this.url = url;
        this.type = type;
        this.carPark = carPark;
    }

    /**
     * The car park whose image this is, if any.
     */
    public CarPark getCarPark() {
        return carPark;
    }

    @Override
    public void onRequestSuccess(Bitmap image) {
        Timber.d("Image loaded: " + type + " " + url);
    }

    @Override
    public void onRequestFailure(SpiceException exception) {
        Timber.w("Image not loaded: " + type + " " + url + ": " + exception.getCause());
    }
}
