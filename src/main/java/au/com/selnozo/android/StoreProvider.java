/*
 * Answers every query the same way, whatever the projection, selection and sort order, building a
 * MatrixCursor from the centre CentreApplication holds at that moment. Stores are matched on
 * lower-cased names and sorted by name ignoring case, and each row's _id is the store's index in
 * the centre's list.
 */
package au.com.selnozo.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the stores of the centre the app holds, by name, with the columns _id, store_id and name.
 * A "filter" query parameter keeps the stores whose name contains it, ignoring case. Read only.
 */
public class StoreProvider extends ContentProvider {
    public static final String AUTHORITY = "com.colonial.cfsgam.elizabeth.stores";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/stores");

    /**
     * The stores whose name contains the text.
     */
    public static Uri getFilterUri(String filter) {
        // The text goes in as a query parameter, so the Uri builder encodes any spaces or symbols
        // in it.
        return CONTENT_URI.buildUpon().appendQueryParameter("filter", filter).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String filter = uri.getQueryParameter("filter");
        // With no filter the text is the empty string, which every name contains, so the plain
        // CONTENT_URI lists all stores.
        filter = filter == null ? "" : filter.toLowerCase(Locale.ENGLISH);
        MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID, "store_id", "name"});
        // A null centre, before any has been loaded, gives an empty cursor that still has its
        // columns.
        Centre centre = ((CentreApplication) getContext().getApplicationContext()).getCentre();
        if (centre != null) {
            final List<Store> stores = centre.getStores();
            List<Integer> positions = new ArrayList<Integer>();
            for (int i = 0; i < stores.size(); i++) {
                if (stores.get(i).getName().toLowerCase(Locale.ENGLISH).contains(filter)) {
                    positions.add(i);
                }
            }
            // Positions are sorted instead of stores so that _id keeps the original index; for
            // stores [Zara, apple, Myer] the rows come out as 1, 2, 0.
            Collections.sort(positions, new Comparator<Integer>() {
                @Override
                public int compare(Integer first, Integer second) {
                    return stores.get(first).getName().compareToIgnoreCase(stores.get(second).getName());
                }
            });
            for (int position : positions) {
                cursor.addRow(new Object[]{position, stores.get(position).getId(), stores.get(position).getName()});
            }
        }
        // Cursors of every filter watch CONTENT_URI, so a change notified on it refreshes all of
        // them.
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + AUTHORITY;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Stores are read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Stores are read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Stores are read only");
    }
}
