/*
 * Runs CentreRequest and ImageRequest against the stub centre server, started once on port 18089
 * and stopped after the class. The tests check that a loaded centre is stored, and that
 * CentreApplication.loadCentre reads it back with favourites saved through FavouritesRepository.
 * They also check that an unknown centre raises an IOException naming 404 and leaves nothing
 * stored. Finally, an image is written under the files directory and still loads when its server
 * cannot be reached.
 */
package au.com.selnozo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.ImageRequestQueue;
import au.com.selnozo.data.db.FavouritesRepository;
import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Offer;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import stubs.server.CentreServer;

/**
 * Against the centre server's replacement, on the port of R.string.server_url.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreRequestTest {

    @BeforeClass
    public static void startServer() throws IOException {
        CentreServer.start(18089);
    }

    @AfterClass
    public static void stopServer() {
        CentreServer.stop();
    }

    @Test
    public void theCentreIsLoadedAndReadBackWithTheFavourites() throws Exception {
        CentreApplication app = (CentreApplication) RuntimeEnvironment.getApplication();
        // A first load passes a null date; the splash URL in the result points at the local
        // server's port.
        Centre centre = new CentreRequest("elizabeth", app, null).loadDataFromNetwork();
        assertEquals("elizabeth", centre.getId());
        assertEquals("http://localhost:18089/images/splash.png", centre.getImages().getSplashImage());
        // A successful load records a last-updated time in the preferences.
        assertNotNull(new PreferencesStore(app).getPreferences().getLastUpdated());

        Offer offer = centre.getOffers().get(1);
        offer.setFavourited(true);
        // Only the second offer is favourited and saved, so the reloaded centre must mark it and
        // leave the first offer unmarked.
        new FavouritesRepository(app).saveFavourite(offer);
        Centre saved = app.loadCentre("elizabeth", true);
        assertEquals(centre.getStores().size(), saved.getStores().size());
        assertTrue(saved.getOffers().get(1).isFavourited());
        assertFalse(saved.getOffers().get(0).isFavourited());
    }

    @Test
    public void anUnknownCentreFails() throws Exception {
        CentreApplication app = (CentreApplication) RuntimeEnvironment.getApplication();
        try {
            new CentreRequest("nowhere", app, new Date()).loadDataFromNetwork();
            fail("An unknown centre was loaded");
        } catch (IOException expected) {
            // The failure surfaces as an IOException whose message contains the 404 status.
            assertTrue(expected.getMessage(), expected.getMessage().contains("404"));
        }
        // The failed load leaves nothing stored under that centre id.
        assertNull(app.loadCentre("nowhere", false));
    }

    @Test
    public void anImageIsKeptOnDiskAndReadFromThere() throws Exception {
        CentreApplication app = (CentreApplication) RuntimeEnvironment.getApplication();
        String url = "http://localhost:18089/images/offer-o1.png";
        assertNotNull(new ImageRequest(url, new ImageRequestQueue(app), app, ImageType.OFFER).loadDataFromNetwork());
        // The image is saved under imgs/offer in the files directory, and getImgUri maps that path
        // to a content URI under the application's images authority.
        assertTrue(new File(app.getFilesDir(), "imgs/offer/offer-o1.png").isFile());
        assertEquals("content://com.colonial.cfsgam.elizabeth.images/imgs/offer/offer-o1.png",
                Util.getImgUri(app, "imgs/offer", url).toString());

        // Nothing listens on port 1: the copy is all there is.
        String unreachable = "http://localhost:1/images/offer-o1.png";
        assertNotNull(new ImageRequest(unreachable, new ImageRequestQueue(app), app, ImageType.OFFER).loadDataFromNetwork());
    }
}
