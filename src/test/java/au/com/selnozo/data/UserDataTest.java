/*
 * Checks the user's own data against a centre that is parsed from the stub JSON file and set on
 * the application before each test, with no server involved. Store cards, favourites and
 * preferences are each written through one store object and read back through a new one, so the
 * tests see saved data rather than the writer's memory. Clearing a card or unfavouriting removes
 * it. The last test queries the store content provider and the card store's name filter.
 */
package au.com.selnozo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.StoreProvider;
import au.com.selnozo.data.db.CardStore;
import au.com.selnozo.data.db.FavouritesRepository;
import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.Store;
import au.com.selnozo.network.CentreRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The user's own data: store cards, favourites and preferences; and the store list of the card search.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataTest {
    private CentreApplication app;

    @Before
    public void holdCentre() throws IOException {
        app = (CentreApplication) RuntimeEnvironment.getApplication();
        // The path is relative to the working directory the tests run in.
        try (Reader json = new FileReader("stubs/server/elizabeth.json")) {
            app.setCentre(CentreRequest.parse(json));
        }
    }

    @Test
    public void aStoreCardIsSavedReadAndRemoved() {
        CardStore cards = new CardStore(app);
        // s3 is Green Grocer, which starts with no card.
        Store store = cards.getStore("s3");
        assertNull(store.getStoreCardBarcode());
        store.setStoreCardBarcode("9300000000011");
        store.setBarcodeType("EAN_13");
        cards.save(store);

        // A new CardStore reads back what the first one saved, listing only stores that have a
        // card.
        List<Store> saved = new CardStore(app).getStoreCards("elizabeth");
        assertEquals(1, saved.size());
        assertEquals("Green Grocer", saved.get(0).getName());
        assertEquals("9300000000011", saved.get(0).getStoreCardBarcode());
        assertEquals("EAN_13", new CardStore(app).getStore("s3").getBarcodeType());

        // Saving with both barcode fields null removes the card from the list.
        store.setStoreCardBarcode(null);
        store.setBarcodeType(null);
        cards.save(store);
        assertTrue(cards.getStoreCards("elizabeth").isEmpty());
    }

    @Test
    public void aFavouriteIsAddedAndRemoved() {
        FavouritesRepository favourites = new FavouritesRepository(app);
        NewsEvent event = app.getCentre().getEvents().get(0);
        Store store = app.getCentre().getStores().get(1);
        event.setFavourited(true);
        favourites.saveFavourite(event);
        store.setFavourited(true);
        favourites.saveFavourite(store);

        // The event and the store come back with the event first and its start time kept.
        List<Favourable> saved = new FavouritesRepository(app).getFavourites();
        assertEquals(2, saved.size());
        assertEquals("Kids craft morning", ((NewsEvent) saved.get(0)).getHeadline());
        assertEquals(event.getStartTime(), ((NewsEvent) saved.get(0)).getStartTime());
        assertTrue(saved.get(1) instanceof Store && saved.get(1).isFavourited());

        event.setFavourited(false);
        favourites.saveFavourite(event);
        // Unfavouriting the event leaves only the store, Style House, index 1 of the centre's
        // stores.
        assertEquals("Style House", favourites.getFavourites().get(0).getText());
        assertEquals(1, favourites.getFavourites().size());
    }

    @Test
    public void preferencesAreWrittenAndReadBack() {
        PreferencesStore store = new PreferencesStore(app);
        Preferences preferences = store.getPreferences();
        // Fresh preferences have no car park and have stairs on.
        assertNull(preferences.getCarParkName());
        assertTrue(preferences.isStairsEnabled());
        Date saved = new Date();
        preferences.setCarParkName("North Car Park");
        preferences.setCarParkLevel("North P1");
        preferences.setCarParkLat(-34.7151);
        preferences.setCarParkLng(138.6712);
        preferences.setCarParkSaveDate(saved);
        preferences.setOrientateMap(true);
        preferences.setEscalatorsEnabled(false);
        store.savePreferences(preferences);

        Preferences read = new PreferencesStore(app).getPreferences();
        assertEquals("North P1", read.getCarParkLevel());
        assertEquals(-34.7151, read.getCarParkLat(), 0);
        assertEquals(138.6712, read.getCarParkLng(), 0);
        assertEquals(saved, read.getCarParkSaveDate());
        assertTrue(read.isOrientateMap());
        assertFalse(read.isEscalatorsEnabled());
        // Travelators were never set, so true is their default read back.
        assertTrue(read.isTravelatorsEnabled());

        // removeCarPark clears the name and save date, which stay null after saving.
        read.removeCarPark();
        store.savePreferences(read);
        assertNull(store.getPreferences().getCarParkName());
        assertNull(store.getPreferences().getCarParkSaveDate());
    }

    @Test
    public void theStoreSearchListsStoresByNameAndFiltersThem() {
        // The provider returns all six stores with Beauty Bar first, so in name order.
        Cursor all = app.getContentResolver().query(StoreProvider.CONTENT_URI, null, null, null, null);
        assertEquals(6, all.getCount());
        all.moveToFirst();
        assertEquals("Beauty Bar", all.getString(all.getColumnIndexOrThrow("name")));

        // "ST" matches the same two stores as the screen filter's "sT"; rows carry store_id and
        // name, with Mega Store (s4) before Style House (s2).
        Cursor filtered = new CardStore(app).filterStores("ST");
        List<String> names = new ArrayList<String>();
        while (filtered.moveToNext()) {
            names.add(filtered.getString(filtered.getColumnIndexOrThrow("store_id")) + " " + filtered.getString(filtered.getColumnIndexOrThrow("name")));
        }
        assertEquals(List.of("s4 Mega Store", "s2 Style House"), names);
    }
}
