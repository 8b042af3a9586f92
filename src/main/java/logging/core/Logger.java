/*
 * Static logging calls that forward to Timber. log and debug both log at debug level; error,
 * logError and logException all log a throwable at error level; logMessage logs at info level with
 * no format arguments. tag returns a Tagged object that repeats some of these calls under a given
 * tag.
 */
package logging.core;

import timber.log.Timber;

/**
 * The app's logging facade: every call goes to Timber (planted by AndroidApplication).
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }

    public static void logException(Throwable t) {
        Timber.e(t);
    }

    public static void logMessage(String message) {
        Timber.i(message);
    }

    /** The same calls under a one-time tag. */
    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static final class Tagged {

        private final String tag;

        /**
         * The tag is only stored here and is applied again on every call.
         */
        Tagged(String tag) {
            this.tag = tag;
        }

        /**
         * Timber.tag sets the tag for the next log call on the current thread only, so each method
         * sets it in the same statement as the log call it belongs to.
         */
        public void log(String message, Object... args) {
            Timber.tag(tag).d(message, args);
        }

        public void d(String message, Object... args) {
            Timber.tag(tag).d(message, args);
        }

        public void logMessage(String message) {
            Timber.tag(tag).i(message);
        }

        public void logThrowable(Throwable t) {
            Timber.tag(tag).e(t);
        }
    }
}
