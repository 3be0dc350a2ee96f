package au.com.selnozo.android;

import android.app.Application;

import au.com.selnozo.data.db.FavouritesRepository;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.network.CentreRequest;
import au.com.selnozo.util.CategoryType;

import com.colonial.cfsgam.elizabeth.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Holds the centre every screen reads, the store categories and the image queue. At start it takes
 * up the centre last loaded from the server, if there is one.
 */
public class CentreApplication extends Application {
    private volatile Centre centre;
    private List<CategoryType> categories;
    private ImageRequestQueue imageRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        categories = Arrays.asList(CategoryType.values());
        imageRequestQueue = new ImageRequestQueue(this);
        centre = loadCentre(getString(R.string.centre_id), true);
    }

    /**
     * The centre held, or null before any was ever loaded.
     */
    public Centre getCentre() {
        return centre;
    }

    public void setCentre(Centre centre) {
        this.centre = centre;
    }

    public List<CategoryType> getCategories() {
        return categories;
    }

    public ImageRequestQueue getImageRequestQueue() {
        return imageRequestQueue;
    }

    /**
     * Reads back the centre that CentreRequest last saved for the id, or null when there is none.
     * With applyFavourites, its stores, offers, news items and events, and car parks are marked as
     * the user's favourites say.
     */
    public Centre loadCentre(String centreId, boolean applyFavourites) {
        File file = CentreRequest.getCentreFile(this, centreId);
        if (!file.exists()) {
            return null;
        }
        Centre loaded;
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            try {
                loaded = CentreRequest.parse(reader);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            Timber.e(e, "Saved centre not read from " + file);
            return null;
        }

        if (applyFavourites) {
            FavouritesRepository favourites = new FavouritesRepository(this);
            for (Favourable item : loaded.getFavourables()) {
                item.setFavourited(favourites.isFavourite(item));
            }
        }
        return loaded;
    }
}
