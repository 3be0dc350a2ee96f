package au.com.selnozo.network;

import com.octo.android.robospice.SpiceManager;

/**
 * The manager of the image service.
 */
public class ImageSpiceManager extends SpiceManager {
    public ImageSpiceManager() {
        super(ImageService.class);
    }
}
