package au.com.selnozo.util.analytics;

import android.content.res.Resources;

import timber.log.Timber;

/**
 * Stand-in for the Google Analytics tracker, whose SDK no package registry serves: it resolves the
 * string resources it is given and records each hit through the logger only. Nothing is sent.
 */
public class GoogleAnalytics implements Analytics {
    private final Resources resources;

    public GoogleAnalytics(Resources resources) {
        this.resources = resources;
    }

    @Override
    public void trackScreenView(String screenName) {
        Timber.i("Analytics screen: " + screenName);
    }

    @Override
    public void trackEvent(int category, int action, String label) {
        Timber.i("Analytics event: " + resources.getString(category) + " / " + resources.getString(action) + " / " + label);
    }

    @Override
    public void trackEvent(int category, int action, int label) {
        trackEvent(category, action, resources.getString(label));
    }

    @Override
    public void trackEvent(int category, int action, int label, long value) {
        trackEvent(category, action, resources.getString(label) + " = " + value);
    }

    @Override
    public void logError(String message, String className, String method) {
        Timber.e("Analytics error in " + className + " " + method + ": " + message);
    }
}
