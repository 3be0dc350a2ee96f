package au.com.selnozo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Centre;
import au.com.selnozo.network.CentreDataService;
import au.com.selnozo.network.CentreRequest;
import au.com.selnozo.network.ImageService;

import com.colonial.cfsgam.elizabeth.R;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.CentreServer;

/**
 * The host's part under Robolectric, as a phone would do it: the centre server's replacement on
 * this machine, binding the RoboSpice services the app asks for, running the main looper while
 * background work finishes, and starting the activity an activity asked for.
 */
public final class TestHost {
    private TestHost() {
    }

    /**
     * Starts the server on the port of R.string.server_url and binds the app's services.
     */
    public static CentreApplication start() throws IOException {
        CentreApplication app = (CentreApplication) RuntimeEnvironment.getApplication();
        String url = app.getString(R.string.server_url);
        CentreServer.start(Integer.parseInt(url.replaceAll(".*:(\\d+).*", "$1")));
        bind(app, CentreDataService.class);
        bind(app, ImageService.class);
        return app;
    }

    private static void bind(Application app, Class<? extends Service> service) {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                Robolectric.setupService(service).onBind(null));
    }

    /**
     * Starts the host and loads the centre into the application, as the splash screen leaves it.
     */
    public static Centre startWithCentre() throws Exception {
        CentreApplication app = start();
        Centre centre = new CentreRequest(app.getString(R.string.centre_id), app, null).loadDataFromNetwork();
        app.setCentre(app.loadCentre(centre.getId(), true));
        return app.getCentre();
    }

    /**
     * Runs the main looper, its clock going with the real one, until the condition holds; fails
     * after thirty seconds.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting on the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The intent of the next activity the given one started, or null.
     */
    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Starts the activity the given one asked for, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> follow(Activity from) throws ClassNotFoundException {
        Intent intent = nextStarted(from);
        if (intent == null) {
            throw new AssertionError("No activity was started from " + from);
        }
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }
}
