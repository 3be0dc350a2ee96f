package au.com.selnozo.util.analytics;

/**
 * Records screen views, user events and errors. Ids are string resources.
 */
public interface Analytics {

    void trackScreenView(String screenName);

    void trackEvent(int category, int action, String label);

    void trackEvent(int category, int action, int label);

    void trackEvent(int category, int action, int label, long value);

    void logError(String message, String className, String method);
}
