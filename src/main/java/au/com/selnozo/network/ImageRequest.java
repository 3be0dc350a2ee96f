package au.com.selnozo.network;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.android.ImageRequestQueue;
import au.com.selnozo.util.ImageType;

import com.octo.android.robospice.request.SpiceRequest;

/**
 * Loads an image named by the centre data, through the queue that keeps a copy of it.
 */
public class ImageRequest extends SpiceRequest<Bitmap> {
    /**
     * The bound for images of no given size.
     */
    private static final int DEFAULT_MAX_SIZE = 1024;

    private final String url;
    private final ImageRequestQueue queue;
    private final int maxWidth;
    private final int maxHeight;
    private final ImageType type;

    public ImageRequest(String url, ImageRequestQueue queue, Context context, ImageType type) {
        this(url, queue, DEFAULT_MAX_SIZE, DEFAULT_MAX_SIZE, context, type);
    }

    public ImageRequest(String url, ImageRequestQueue queue, int maxWidth, int maxHeight, Context context, ImageType type) {
        super(Bitmap.class);
        this.url = url;
        this.queue = queue;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.type = type;
    }

    @Override
    public Bitmap loadDataFromNetwork() throws Exception {
        return queue.get(url, type, maxWidth, maxHeight);
    }
}
