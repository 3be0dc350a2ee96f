/*
 * Stores favourites in the "favourites" table of the shared CentreDatabase, one row per item,
 * keyed by its type name and favourite id, with the whole item kept as JSON through
 * CentreRequest.GSON. saveFavourite writes or deletes that row according to the item's own
 * favourited flag. getFavourites rebuilds every item from its JSON in rowid order, and isFavourite
 * only checks whether a matching row exists. The type column also names the class to rebuild into,
 * so it must be a name that Class.forName can load.
 */
package au.com.selnozo.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import au.com.selnozo.model.Favourable;
import au.com.selnozo.network.CentreRequest;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Keeps the user's favourites, each as a copy of the store, offer, news item or event, or car park
 * it was made from, in the order they were added.
 */
public class FavouritesRepository {
    private final CentreDatabase database;

    public FavouritesRepository(Context context) {
        database = CentreDatabase.get(context);
    }

    /**
     * Keeps the item while it is favourited, and forgets it once it is not.
     */
    public void saveFavourite(Favourable favourite) {
        SQLiteDatabase db = database.getWritableDatabase();
        // The same type string is half of the key for both the write and the delete, and it is the
        // class name getFavourites later loads.
        String type = favourite.getFavouriteType().getName();
        if (favourite.isFavourited()) {
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("favourite_id", favourite.getFavouriteId());
            values.put("data", CentreRequest.GSON.toJson(favourite));
            // With CONFLICT_REPLACE, a row that clashes with this one under the table's
            // constraints is replaced instead of failing the insert.
            db.insertWithOnConflict("favourites", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            db.delete("favourites", "type = ? AND favourite_id = ?", new String[]{type, favourite.getFavouriteId()});
        }
    }

    public List<Favourable> getFavourites() {
        List<Favourable> favourites = new ArrayList<Favourable>();
        Cursor cursor = database.getReadableDatabase().query("favourites", new String[]{"type", "data"}, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                try {
                    // Column 0 is the type and column 1 the JSON, in the order of the projection
                    // above.
                    favourites.add((Favourable) CentreRequest.GSON.fromJson(cursor.getString(1), Class.forName(cursor.getString(0))));
                } catch (ClassNotFoundException e) {
                    // An unloadable type drops only that row, and the rest are still returned.
                    Timber.w("Favourite of unknown type skipped: " + cursor.getString(0));
                }
            }
        } finally {
            // The cursor is closed even when decoding throws.
            cursor.close();
        }
        return favourites;
    }

    public boolean isFavourite(Favourable item) {
        Cursor cursor = database.getReadableDatabase().query("favourites", new String[]{"favourite_id"}, "type = ? AND favourite_id = ?",
                new String[]{item.getFavouriteType().getName(), item.getFavouriteId()}, null, null, null);
        try {
            // True as soon as one row matches.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
