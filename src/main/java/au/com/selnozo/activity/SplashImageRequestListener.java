/*
 * Receives the downloaded splash image. After the base listener has handled it, the bitmap is
 * scaled and set as the background of the activity's splash view.
 */
package au.com.selnozo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;

import timber.log.Timber;

class SplashImageRequestListener extends BaseImageRequestListener {
    final SplashActivity splashActivity;

    public SplashImageRequestListener(SplashActivity splashActivity, String url, ImageType imageType, Context context) {
        super(url, imageType, context);
        this.splashActivity = splashActivity;
    }

    @Override
    public void onRequestSuccess(Bitmap image) {
        super.onRequestSuccess(image);
        Timber.d("Splash image returned");
        // The splash view may be null, in which case the image is dropped after the base handling.
        if(splashActivity.splashView != null) {
            Bitmap scaledBitmap = Util.getScaledBitmap(image);
            BitmapDrawable result = new BitmapDrawable(splashActivity.getResources(), scaledBitmap);
            splashActivity.splashView.setBackgroundDrawable(result);
        }
    }

}
