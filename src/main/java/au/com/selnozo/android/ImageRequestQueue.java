/*
 * Looks an image up in an LRU memory cache keyed by requested size and url, falls back to a file
 * derived from the image type and url, and downloads into that file first when it is absent. The
 * file is decoded twice, once for bounds and once at the chosen sample size, and only a successful
 * decode enters the cache.
 */
package au.com.selnozo.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Where image requests get their images: from memory, else from the copy kept under the app's
 * files (see Util.getImgFile), else downloaded into that copy.
 */
public class ImageRequestQueue {
    private final Context context;
    /**
     * Capacity is an eighth of the heap limit in bytes, and sizeOf counts each bitmap's bytes, so
     * entries are evicted by memory used rather than by count.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    public ImageRequestQueue(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The image at the url, decoded no larger than needed for the given size.
     */
    public Bitmap get(String url, ImageType type, int maxWidth, int maxHeight) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("No image url for " + type);
        }
        // The size is part of the key, so one url requested at 100x100 and at 400x400 keeps two
        // separately sampled bitmaps.
        String key = maxWidth + "x" + maxHeight + " " + url;
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        File file = Util.getImgFile(context, type.getDir(), url);
        if (!file.exists()) {
            download(url, file);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds pass fills outWidth and outHeight without allocating pixels, and these
        // options are then passed to Util.calculateInSampleSize before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = Util.calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + url);
        }
        memoryCache.put(key, bitmap);
        return bitmap;
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Image " + url + " not loaded: HTTP " + connection.getResponseCode());
            }
            file.getParentFile().mkdirs();
            // Bytes go to a temporary .part file in the same folder and are renamed to the final
            // path only after the whole body is written, so this method creates that file only
            // from a complete download.
            File partFile = File.createTempFile(file.getName(), ".part", file.getParentFile());
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(partFile);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!partFile.renameTo(file)) {
                throw new IOException("Image " + url + " not saved to " + file);
            }
        } finally {
            connection.disconnect();
        }
    }
}
