package logging.core;

import timber.log.Timber;

/**
 * The app's logging facade. Everything goes through Timber, so errors also reach the planted
 * crash-reporting tree.
 */
public class Logger {

    public static void error(Throwable throwable, String message) {
        Timber.e(throwable, message);
    }

    /**
     * The message is a format string when arguments are given, e.g. ("code %d", 500).
     */
    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void log(String message) {
        Timber.d(message);
    }
}
