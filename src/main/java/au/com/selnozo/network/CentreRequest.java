/*
 * Fetches a centre's JSON over HTTP, asking only about changes when a last-update time is given,
 * and parses it with the shared Gson. It then writes the raw bytes to a side file and renames that
 * file over the kept one. It stamps the preferences only after the file is saved. A failure at any
 * step throws, so RoboSpice reports it to the request's listener.
 */
package au.com.selnozo.network;

import android.content.Context;
import android.net.Uri;

import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Preferences;

import com.colonial.cfsgam.elizabeth.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.octo.android.robospice.request.SpiceRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Loads one centre from the centre server, GET &lt;server_url&gt;centres/&lt;id&gt;. The JSON is
 * kept in the app's files for that id, where CentreApplication reads it back, and the time of the
 * load is saved as the preferences' last update.
 */
public class CentreRequest extends SpiceRequest<Centre> {
    /**
     * One pattern serves both the lastUpdated query parameter and Gson's date format, so dates
     * sent and dates read share a layout.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Reads and writes the centre data and the model objects kept from it.
     */
    public static final Gson GSON = new GsonBuilder().setDateFormat(DATE_FORMAT).create();

    private final String centreId;
    private final Context context;
    /**
     * A null value leaves the lastUpdated query parameter out of the URL.
     */
    private final Date lastUpdated;

    public CentreRequest(String centreId, Context context, Date lastUpdated) {
        super(Centre.class);
        this.centreId = centreId;
        this.context = context;
        this.lastUpdated = lastUpdated;
    }

    @Override
    public Centre loadDataFromNetwork() throws Exception {
        // appendPath encodes each part, so an id of "12" gives server_url followed by centres/12.
        Uri.Builder uri = Uri.parse(context.getString(R.string.server_url)).buildUpon().appendPath("centres").appendPath(centreId);
        if (lastUpdated != null) {
            // Locale.ENGLISH keeps the digits and text of the formatted date the same on every
            // device.
            uri.appendQueryParameter("lastUpdated", new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(lastUpdated));
        }
        Timber.d("Loading centre from " + uri);
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        // Both values are in milliseconds: 10 s to connect and 20 s of silence while reading.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        byte[] json;
        try {
            // Any status other than 200 fails the request.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Centre " + centreId + " not loaded: HTTP " + connection.getResponseCode());
            }
            json = readAll(connection.getInputStream());
        } finally {
            // This runs whether the read succeeds or throws.
            connection.disconnect();
        }

        // Parsing comes before saving, so JSON that Gson cannot read throws before the kept file
        // is touched.
        Centre centre = GSON.fromJson(new String(json, StandardCharsets.UTF_8), Centre.class);
        File file = getCentreFile(context, centreId);
        // The bytes go to the .part file first, and the rename then replaces the kept file in one
        // step. A reader therefore never sees half a file. If the rename fails, this throws and
        // the previous file stays.
        File partFile = new File(file.getPath() + ".part");
        OutputStream out = new FileOutputStream(partFile);
        try {
            out.write(json);
        } finally {
            out.close();
        }
        if (!partFile.renameTo(file)) {
            throw new IOException("Centre " + centreId + " not saved to " + file);
        }

        PreferencesStore preferencesStore = new PreferencesStore(context);
        Preferences preferences = preferencesStore.getPreferences();
        // This is the device's own clock at the time of this load.
        preferences.setLastUpdated(new Date());
        preferencesStore.savePreferences(preferences);
        return centre;
    }

    /**
     * Where the last centre loaded for an id is kept.
     */
    public static File getCentreFile(Context context, String centreId) {
        // An id of "12" gives centre-12.json in the app's files directory.
        return new File(context.getFilesDir(), "centre-" + centreId + ".json");
    }

    /**
     * Reads a centre from its JSON.
     */
    public static Centre parse(Reader json) {
        return GSON.fromJson(json, Centre.class);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Only the n bytes of each read are copied, since the last read may fill part of the
            // buffer; -1 marks the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
    }
}
