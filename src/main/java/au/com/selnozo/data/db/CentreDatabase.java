/*
 * An SQLiteOpenHelper for version 1 of centre.db that creates both tables on first open; callers
 * obtain it through get. Both tables have composite primary keys, which lets inserts that replace
 * on conflict overwrite an existing row.
 */
package au.com.selnozo.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own SQLite data: the user's store cards and favourites.
 */
class CentreDatabase extends SQLiteOpenHelper {
    private static CentreDatabase instance;
    private final Context application;

    private CentreDatabase(Context application) {
        super(application, "centre.db", null, 1);
        this.application = application;
    }

    /**
     * The one helper of the application, so its connection is opened once and shared.
     */
    static synchronized CentreDatabase get(Context context) {
        // A new helper is made when none exists or when the stored application context differs
        // from the caller's.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new CentreDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // barcode is NOT NULL, so a card row always has one, while barcode_type may be null.
        db.execSQL("CREATE TABLE store_cards (centre_id TEXT NOT NULL, store_id TEXT NOT NULL, "
                + "barcode TEXT NOT NULL, barcode_type TEXT, PRIMARY KEY (centre_id, store_id))");
        db.execSQL("CREATE TABLE favourites (type TEXT NOT NULL, favourite_id TEXT NOT NULL, "
                + "data TEXT NOT NULL, PRIMARY KEY (type, favourite_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
