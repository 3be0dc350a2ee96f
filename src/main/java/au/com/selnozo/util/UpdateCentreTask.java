package au.com.selnozo.util;

import android.content.Context;
import android.os.AsyncTask;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Level;
import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.network.ImageSpiceManager;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Puts a centre just loaded from the server into the application: reads it back with the user's
 * favourites, stores it in CentreApplication and fetches its map images.
 * <p>
 * The result type is Object so that subclasses may override either onPostExecute(Object) or
 * onPostExecute(Boolean); the first hands on to the second.
 */
public class UpdateCentreTask extends AsyncTask<Void, Void, Object> {
    private Centre centre;
    private final Context context;
    private final ImageSpiceManager imageSpiceManager;
    private BaseImageRequestListener imageRequestListener;

    public UpdateCentreTask(Centre centre, Context context, ImageSpiceManager imageSpiceManager, SpiceManager centreDataService) {
        this.centre = centre;
        this.context = context;
        this.imageSpiceManager = imageSpiceManager;
    }

    public Centre getCentre() {
        return centre;
    }

    /**
     * A null centre, one that could not be read back, leaves the one held.
     */
    public void setCentre(Centre centre) {
        if (centre != null) {
            this.centre = centre;
        }
    }

    public CentreApplication getCentreApplication() {
        return (CentreApplication) context.getApplicationContext();
    }

    public void setCentreInContext(CentreApplication application) {
        application.setCentre(centre);
    }

    public void setImageRequestListener(BaseImageRequestListener imageRequestListener) {
        this.imageRequestListener = imageRequestListener;
    }

    /**
     * Fetches the splash image for the listener set, if any.
     */
    public void requestSplashImage() {
        String url = centre.getImages() == null ? null : centre.getImages().getSplashImage();
        if (url != null && imageRequestListener != null) {
            imageSpiceManager.execute(new ImageRequest(url, getCentreApplication().getImageRequestQueue(), context, ImageType.SPLASH), url, DurationInMillis.ALWAYS_EXPIRED, imageRequestListener);
        }
    }

    /**
     * Fetches the floor-plan image of every centre level and of each car park's first level, so the
     * maps have them at hand. The navigation points come with the centre itself.
     */
    public void requestMapImages(CentreApplication application) {
        List<Level> levels = new ArrayList<Level>(application.getCentre().getLevels());
        for (CarPark carPark : application.getCentre().getCarParks()) {
            levels.add(carPark.getLevels().get(0));
        }
        for (Level level : levels) {
            String url = level.getImage();
            imageSpiceManager.execute(new ImageRequest(url, application.getImageRequestQueue(), 2000, 2000, context, ImageType.MAP),
                    url, DurationInMillis.ALWAYS_EXPIRED, new BaseImageRequestListener(url, ImageType.MAP, context));
        }
    }

    @Override
    protected Object doInBackground(Void... nothing) {
        setCentre(getCentreApplication().loadCentre(centre.getId(), true));
        CentreApplication application = getCentreApplication();
        setCentreInContext(application);
        requestMapImages(application);
        return true;
    }

    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((Boolean) result);
    }

    protected void onPostExecute(Boolean result) {
        Timber.d("Centre update finished: " + result);
    }
}
