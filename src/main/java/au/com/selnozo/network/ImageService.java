package au.com.selnozo.network;

import android.content.Context;

import com.octo.android.robospice.UncachedSpiceService;
import com.octo.android.robospice.networkstate.NetworkStateChecker;

/**
 * Runs image requests, a few at a time. Requests always run, even without a network, since
 * ImageRequest first looks for the copy it kept of each image.
 */
public class ImageService extends UncachedSpiceService {

    @Override
    public int getThreadCount() {
        return 3;
    }

    @Override
    protected NetworkStateChecker getNetworkStateChecker() {
        return new NetworkStateChecker() {
            @Override
            public boolean isNetworkAvailable(Context context) {
                return true;
            }

            @Override
            public void checkPermissions(Context context) {
            }
        };
    }
}
