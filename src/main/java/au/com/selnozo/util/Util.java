package au.com.selnozo.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Contact;
import au.com.selnozo.model.Directions;
import au.com.selnozo.model.map.NavigableDestination;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers shared by the screens: tiles, texts, images, and the rules that hide the parts of the app
 * a centre has no content for.
 */
public class Util {
    /**
     * Downloaded images are scaled down to at most this many pixels on their longer side.
     */
    private static final int MAX_IMAGE_SIZE = 1024;

    private Util() {
    }

    /**
     * Adds a tile showing the drawable to a row of the home screen.
     */
    public static void addImageTile(Context context, LinearLayout layout, int drawable, View.OnClickListener listener) {
        addTile(context, layout, drawable, listener, 160, 110);
    }

    /**
     * Adds a smaller, square tile, as used by the "my centre" row.
     */
    public static void addSmallImageTile(Context context, LinearLayout layout, int drawable, View.OnClickListener listener) {
        addTile(context, layout, drawable, listener, 80, 80);
    }

    private static void addTile(Context context, LinearLayout layout, int drawable, View.OnClickListener listener, int widthDp, int heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        ImageView tile = new ImageView(context);
        tile.setImageResource(drawable);
        tile.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (widthDp * density), (int) (heightDp * density));
        params.setMargins((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        tile.setLayoutParams(params);
        tile.setOnClickListener(listener);
        layout.addView(tile);
    }

    public static boolean hideContact(Centre centre) {
        Contact contact = centre.getContact();
        return contact == null || StringUtils.isAllBlank(contact.getPhone(), contact.getEmail(), contact.getWebsite());
    }

    public static boolean hideSocial(Centre centre) {
        Contact contact = centre.getContact();
        return contact == null || StringUtils.isAllBlank(contact.getFacebook(), contact.getTwitter(), contact.getInstagram());
    }

    public static boolean hideGiftcards(Centre centre) {
        return StringUtils.isBlank(centre.getGiftCardContent());
    }

    public static boolean hideVIP(Centre centre) {
        return StringUtils.isBlank(centre.getVipContent());
    }

    public static boolean hideTermsAndConditions(Centre centre) {
        return StringUtils.isBlank(centre.getTermsAndConditions());
    }

    public static boolean hideCarparks(Centre centre) {
        return centre.getCarParks() == null || centre.getCarParks().isEmpty();
    }

    public static boolean hideBus(Centre centre) {
        Directions directions = getDirections(centre);
        return directions == null || StringUtils.isBlank(directions.getBus());
    }

    public static boolean hideShuttle(Centre centre) {
        Directions directions = getDirections(centre);
        return directions == null || StringUtils.isBlank(directions.getShuttle());
    }

    public static boolean hideTrains(Centre centre) {
        Directions directions = getDirections(centre);
        return directions == null || StringUtils.isBlank(directions.getTrain());
    }

    public static boolean hideNewsEvents(Centre centre) {
        return (centre.getEvents() == null || centre.getEvents().isEmpty())
                && (centre.getNews() == null || centre.getNews().isEmpty());
    }

    public static boolean hideOffers(Centre centre) {
        return centre.getOffers() == null || centre.getOffers().isEmpty();
    }

    private static Directions getDirections(Centre centre) {
        return centre.getLocation() == null ? null : centre.getLocation().getDirections();
    }

    /**
     * Decodes a PNG resource at the largest power-of-two reduction that stays at least as large as
     * the requested size.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources resources, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * The inSampleSize for options holding an image's bounds, so that the decoded image is no
     * smaller than the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * The bitmap scaled down, keeping its proportions, to fit MAX_IMAGE_SIZE; a smaller one as it is.
     */
    public static Bitmap getScaledBitmap(Bitmap bitmap) {
        if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= MAX_IMAGE_SIZE) {
            return bitmap;
        }
        float scale = (float) MAX_IMAGE_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * A saved car position lasts until the end of the day it was saved on: it has expired once it
     * was saved before today's local midnight, or when there is no save date.
     */
    public static boolean isSavedCarParkLocationExpired(Date saveDate) {
        if (saveDate == null) {
            return true;
        }
        Calendar now = Calendar.getInstance();
        Calendar midnight = Calendar.getInstance();
        midnight.clear();
        midnight.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        return saveDate.before(midnight.getTime());
    }

    /**
     * The label of a destination in lists: its name, and for an amenity, whose names repeat, its
     * level too, e.g. "Toilets (Level 1)".
     */
    public static String getDestinationDisplayName(NavigableDestination destination) {
        if (destination instanceof Amenity && destination.getLevel() != null) {
            return destination.getName() + " (" + destination.getLevel() + ")";
        }
        return destination.getName();
    }

    /**
     * The destinations with one of each display name, in their first order.
     */
    public static <T extends NavigableDestination> List<T> getDistinct(List<T> destinations) {
        List<T> distinct = new ArrayList<T>();
        Set<String> names = new HashSet<String>();
        for (T destination : destinations) {
            if (names.add(getDestinationDisplayName(destination))) {
                distinct.add(destination);
            }
        }
        return distinct;
    }

    public static void setTextViewValue(View root, int id, String text) {
        TextView textView = (TextView) root.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setWebViewValue(View root, int id, String html) {
        WebView webView = (WebView) root.findViewById(id);
        if (webView != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    /**
     * Where the copy of an image downloaded into a folder under the app's files is kept: the folder
     * plus the last part of the image's URL.
     */
    public static File getImgFile(Context context, String dir, String imageUrl) {
        return new File(new File(context.getFilesDir(), dir), Uri.parse(imageUrl).getLastPathSegment());
    }

    /**
     * A content Uri other apps may read for the downloaded copy of an image, e.g. to share it.
     */
    public static Uri getImgUri(Context context, String dir, String imageUrl) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".images", getImgFile(context, dir, imageUrl));
    }
}
