package au.com.selnozo.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.StoreProvider;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Store;
import au.com.selnozo.network.CentreRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the user's store cards: a barcode and its type for a store of the centre. The stores it
 * hands out are copies of the centre's stores with their card filled in.
 */
public class CardStore {
    private final Context context;
    private final CentreDatabase database;

    public CardStore(Context context) {
        this.context = context.getApplicationContext();
        database = CentreDatabase.get(context);
    }

    /**
     * Saves the store's card for the centre the app holds; a store without a barcode has its card removed.
     */
    public void save(Store store) {
        String centreId = ((CentreApplication) context).getCentre().getId();
        SQLiteDatabase db = database.getWritableDatabase();
        if (store.getStoreCardBarcode() == null) {
            db.delete("store_cards", "centre_id = ? AND store_id = ?", new String[]{centreId, store.getId()});
        } else {
            ContentValues values = new ContentValues();
            values.put("centre_id", centreId);
            values.put("store_id", store.getId());
            values.put("barcode", store.getStoreCardBarcode());
            values.put("barcode_type", store.getBarcodeType());
            db.insertWithOnConflict("store_cards", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * The stores of the centre that have a card, by name.
     */
    public List<Store> getStoreCards(String centreId) {
        Map<String, String[]> cards = new HashMap<String, String[]>();
        Cursor cursor = database.getReadableDatabase().query("store_cards", new String[]{"store_id", "barcode", "barcode_type"},
                "centre_id = ?", new String[]{centreId}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                cards.put(cursor.getString(0), new String[]{cursor.getString(1), cursor.getString(2)});
            }
        } finally {
            cursor.close();
        }

        List<Store> stores = new ArrayList<Store>();
        Centre centre = ((CentreApplication) context).getCentre();
        if (centre != null && centreId.equals(centre.getId())) {
            for (Store store : centre.getStores()) {
                String[] card = cards.get(store.getId());
                if (card != null) {
                    stores.add(copy(store, card[0], card[1]));
                }
            }
        }
        Collections.sort(stores, new Comparator<Store>() {
            @Override
            public int compare(Store first, Store second) {
                return first.getName().compareToIgnoreCase(second.getName());
            }
        });
        return stores;
    }

    /**
     * The centre's stores whose name contains the text, ignoring case, as StoreProvider lists them.
     */
    public Cursor filterStores(String constraint) {
        return context.getContentResolver().query(StoreProvider.getFilterUri(constraint), null, null, null, null);
    }

    /**
     * The centre's store with that id and its card, if it has one, or null for an unknown id.
     */
    public Store getStore(String storeId) {
        Centre centre = ((CentreApplication) context).getCentre();
        for (Store store : centre.getStores()) {
            if (store.getId().equals(storeId)) {
                Cursor cursor = database.getReadableDatabase().query("store_cards", new String[]{"barcode", "barcode_type"},
                        "centre_id = ? AND store_id = ?", new String[]{centre.getId(), storeId}, null, null, null);
                try {
                    return cursor.moveToFirst() ? copy(store, cursor.getString(0), cursor.getString(1)) : copy(store, null, null);
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }

    private static Store copy(Store store, String barcode, String barcodeType) {
        Store copy = CentreRequest.GSON.fromJson(CentreRequest.GSON.toJson(store), Store.class);
        copy.setStoreCardBarcode(barcode);
        copy.setBarcodeType(barcodeType);
        return copy;
    }
}
