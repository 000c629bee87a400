package ch.rentevel.utilities.logging

import timber.log.Timber
import java.util.Locale

/**
 * Helper class for the actual Timber logging library.
 * Only logs things when logging was enabled in [init].
 */
object LogWrapper {

    /**
     * Stays false until init(true). Every method checks it, so nothing is logged before init or
     * after init(false).
     */
    private var enabled = false

    /**
     * Initialize the log wrapper, set to on/off
     *
     * @param logEnable Enable logging yes no
     */
    @JvmStatic
    fun init(logEnable: Boolean) {
        enabled = logEnable

        if (logEnable) {
            // Timber keeps every planted tree, so calling init more than once sends each message
            // to all planted trees.
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(CrashReportingTree())
        }
    }

    /**
     * Log debug message
     *
     * @param tag log tag
     * @param msg log message
     */
    @JvmStatic
    fun d(tag: String, msg: String?) {
        if (enabled) {
            // Timber.tag applies only to the next log call on this thread, so tag and log call
            // must stay adjacent.
            Timber.tag(tag)
            Timber.d(msg)
        }
    }

    /**
     * Log debug message with format
     *
     * @param tag  log tag
     * @param msg  log message
     * @param args vararg list
     */
    @JvmStatic
    fun d(tag: String, msg: String, vararg args: Any) {
        if (enabled) {
            Timber.tag(tag)
            // Formatting uses the device locale, so number and date output varies by locale. Too
            // few args for msg's specifiers makes String.format throw.
            Timber.d(String.format(Locale.getDefault(), msg, *args))
        }
    }

    /**
     * Log debug message with exception
     *
     * @param tag log tag
     * @param msg log message
     * @param e   throwable
     */
    @JvmStatic
    fun d(tag: String, msg: String?, e: Throwable) {
        if (enabled) {
            Timber.tag(tag)
            Timber.d(e, msg)
        }
    }

    /**
     * Log error message
     *
     * @param tag log tag
     * @param msg log message
     */
    @JvmStatic
    fun e(tag: String, msg: String?) {
        // Only the message is logged, with no throwable attached.
        if (enabled) {
            Timber.tag(tag)
            Timber.e(msg)
        }
    }

    /**
     * Log error message with exception
     *
     * @param tag log tag
     * @param msg log message
     * @param e   throwable
     */
    @JvmStatic
    fun e(tag: String, msg: String?, e: Throwable) {
        if (enabled) {
            Timber.tag(tag)
            Timber.e(e, msg)
        }
    }

    /**
     * Log info message
     *
     * @param tag log tag
     * @param msg log message
     */
    @JvmStatic
    fun i(tag: String, msg: String?) {
        if (enabled) {
            Timber.tag(tag)
            Timber.i(msg)
        }
    }

    /**
     * Log info message with exception
     *
     * @param tag log tag
     * @param msg log message
     * @param e   throwable
     */
    @JvmStatic
    fun i(tag: String, msg: String?, e: Throwable) {
        if (enabled) {
            Timber.tag(tag)
            Timber.i(e, msg)
        }
    }

    /**
     * Log verbose message
     *
     * @param tag log tag
     * @param msg log message
     */
    @JvmStatic
    fun v(tag: String, msg: String?) {
        if (enabled) {
            Timber.tag(tag)
            Timber.v(msg)
        }
    }

    /**
     * Log verbose message with exception
     *
     * @param tag log tag
     * @param msg log message
     * @param e   throwable
     */
    @JvmStatic
    fun v(tag: String, msg: String?, e: Throwable) {
        if (enabled) {
            Timber.tag(tag)
            Timber.v(e, msg)
        }
    }

    /**
     * Log warning message
     *
     * @param tag log tag
     * @param msg log message
     */
    @JvmStatic
    fun w(tag: String, msg: String?) {
        if (enabled) {
            Timber.tag(tag)
            Timber.w(msg)
        }
    }

    /**
     * Log warning message with exception
     *
     * @param tag log tag
     * @param msg log message
     * @param e   throwable
     */
    @JvmStatic
    fun w(tag: String, msg: String?, e: Throwable) {
        if (enabled) {
            Timber.tag(tag)
            Timber.w(e, msg)
        }
    }
}
