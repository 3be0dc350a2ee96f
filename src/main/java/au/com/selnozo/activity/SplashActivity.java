package au.com.selnozo.activity;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import au.com.selnozo.model.OpeningHours;

import java.util.List;

// SHELL: written in full by issue 6.
public class SplashActivity extends CentreActivity {
    SplashCentreUpdateTask centreUpdateTask;
    ProgressBar progressBar;
    SplashImageRequestListener splashImageRequestListener;
    View splashView;
    Context context;
    boolean timedOut;

    void proceedToApp() {
    }

    void checkOpeningHours(List<OpeningHours> openingHours) {
    }
}
