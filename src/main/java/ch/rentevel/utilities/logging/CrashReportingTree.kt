/*
 * Drops verbose and debug Timber messages and forwards all others to FakeCrashLibrary; an attached
 * throwable goes on only with error or warning priority.
 */
package ch.rentevel.utilities.logging

import android.util.Log
import timber.log.Timber

class CrashReportingTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }

        FakeCrashLibrary.log(priority, tag, message)

        // Throwables at any other priority, such as ASSERT, are not forwarded.
        if (t != null) {
            if (priority == Log.ERROR) {
                FakeCrashLibrary.logError(t)
            } else if (priority == Log.WARN) {
                FakeCrashLibrary.logWarning(t)
            }
        }
    }
}
