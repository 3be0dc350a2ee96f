package au.com.selnozo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.model.OpeningHours;
import au.com.selnozo.network.CentreRequest;
import au.com.selnozo.util.OpeningHoursUtil;

import com.colonial.cfsgam.elizabeth.R;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.List;

import timber.log.Timber;

/**
 * Launch screen: asks for the centre named by R.string.centre_id and, once it is loaded, goes on
 * into the app. A request still failing after SPLASH_TIMEOUT ends in the timeout dialog.
 */
public class SplashActivity extends CentreActivity {
    /**
     * Milliseconds the centre request may take before its failure counts as a timeout.
     */
    static final long SPLASH_TIMEOUT = 10000;

    SplashCentreUpdateTask centreUpdateTask;
    ProgressBar progressBar;
    SplashImageRequestListener splashImageRequestListener;
    View splashView;
    Context context;
    boolean timedOut;

    private final Handler timeoutHandler = new Handler();
    private final Runnable timeout = new SplashTimeoutRunnable(this);

    /**
     * Logs today's opening hours. It also runs off the main thread, so it touches no view.
     */
    void checkOpeningHours(List<OpeningHours> openingHours) {
        Timber.d(new OpeningHoursUtil(openingHours).getCurrentDayOpenTimes());
    }

    /**
     * Goes on to the tutorial, which opens the main screen itself when it has been seen.
     */
    void proceedToApp() {
        startActivity(new Intent(this, WelcomeTutorialActivity.class));
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        splashView = findViewById(R.id.splash_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    @Override
    protected void onStart() {
        super.onStart();
        timedOut = false;
        CentreRequest request = new CentreRequest(getString(R.string.centre_id), getApplicationContext(),
                new PreferencesStore(getApplicationContext()).getPreferences().getLastUpdated());
        getCentreDataService().execute(request, "centre", DurationInMillis.ALWAYS_EXPIRED, new SplashCentreRequestListener(this));
        timeoutHandler.postDelayed(timeout, SPLASH_TIMEOUT);
    }

    @Override
    protected void onStop() {
        timeoutHandler.removeCallbacks(timeout);
        super.onStop();
    }
}
