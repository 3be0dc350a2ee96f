package debug.log;

import timber.log.Timber;

/**
 * The app's logging facade. Every call hands its message to Timber at the matching level; the
 * application plants the tree that prints it.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void info(String message) {
        Timber.i(message);
    }

    public static void warn(String message) {
        Timber.w(message);
    }

    public static void error(String message) {
        Timber.e(message);
    }
}
