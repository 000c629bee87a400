package ch.rentevel.utilities.logging

/**
 * The is a fake third party crash reporting library.
 * This is for making a concrete implementation for crash reporting.
 */
class FakeCrashLibrary
/**
 * Private constructor, no instances
 */
private constructor() {

    // Any construction, including by reflection, throws, so only the companion functions can be
    // used.
    init {
        throw AssertionError("No instances.")
    }

    // Every function has an empty body, so whatever is forwarded here is discarded.
    companion object {

        /**
         * @param priority log priority
         * @param tag      name of the tag
         * @param message  the message
         */
        fun log(priority: Int, tag: String?, message: String) {
        }

        /**
         * @param t the warning
         */
        fun logWarning(t: Throwable) {
        }

        /**
         * @param t the error
         */
        fun logError(t: Throwable) {
        }
    }
}
