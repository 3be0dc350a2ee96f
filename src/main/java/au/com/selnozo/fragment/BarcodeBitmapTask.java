/*
 * Encodes the fragment's barcode string with ZXing on a background thread and shows the result in
 * the fragment's image view. The progress views are shown before encoding and hidden afterwards,
 * whether or not a bitmap was made. barcode, barcodeType and the views are read straight from the
 * fragment, so they must be set before execute is called.
 */
package au.com.selnozo.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import timber.log.Timber;
import com.colonial.cfsgam.elizabeth.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

class BarcodeBitmapTask extends AsyncTask<Void, Void, Bitmap> {

    final StoreCardFragment fragment;

    BarcodeBitmapTask(StoreCardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null when fragment.isAdded() is false or encoding throws WriterException. barcodeType must
     * be the exact BarcodeFormat constant name for valueOf.
     */
    protected Bitmap generateBitmap(Void... voids) {
        if (fragment.isAdded()) {
            BitMatrix result = null;

            try {
                // 500 by 500 is only the requested size; the width and height used below come from
                // the returned matrix.
                result = new MultiFormatWriter()
                        .encode(fragment.barcode, BarcodeFormat.valueOf(fragment.barcodeType), 500, 500, null);
            } catch (WriterException e) {
                Timber.e("Operation failed");
            }

            // Encoding failed, nothing to draw
            if (result == null) {
                return null;
            }

            int barcodeWidth = result.getWidth();
            int barcodeHeight = result.getHeight();
            // Pixels are stored row by row: with a width of 500, cell (3, 2) lands at index 2 *
            // 500 + 3 = 1003.
            int[] pixels = new int[barcodeWidth * barcodeHeight];

            for (int y = 0; y < barcodeHeight; y++) {
                int offset = y * barcodeWidth;
                for (int x = 0; x < barcodeWidth; x++) {
                    // If the fragment is detached mid-loop, the rest of the array stays 0, which
                    // in ARGB_8888 is fully transparent.
                    if (fragment.isAdded()) {
                        pixels[offset + x] = result.get(x, y)
                                ? fragment.getResources().getColor(R.color.black)
                                : fragment.getResources().getColor(R.color.white);
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(barcodeWidth, barcodeHeight,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, barcodeWidth, 0, 0, barcodeWidth, barcodeHeight);

            return bitmap;
        }

        return null;
    }

    /**
     * Runs on the UI thread through onPostExecute. A null bitmap from a failed or detached encode
     * still reaches here, so the progress views are hidden either way.
     */
    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Set the bitmap into ImageView
        fragment.progressBar.setVisibility(View.GONE);
        fragment.progressText.setVisibility(View.GONE);
        fragment.barcodeText.setVisibility(View.VISIBLE);
        fragment.barcodeImage.setImageBitmap(bitmap);
    }

    @Override
    protected Bitmap doInBackground(Void[] params) {
        return generateBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showBitmap(result);
    }

    /**
     * Runs on the UI thread before doInBackground, so the spinner shows for the whole encode.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.progressText.setVisibility(View.VISIBLE);
    }
}
