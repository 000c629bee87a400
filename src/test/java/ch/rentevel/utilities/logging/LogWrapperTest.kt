/*
 * Checks that LogWrapper, once initialised with true, forwards each call to Timber under the given
 * tag and level, and that with false it drops every call. Both tests run the same sequence of
 * calls. Trees are uprooted after each test so that one test's tree does not receive the other
 * test's messages.
 */
package ch.rentevel.utilities.logging

import android.util.Log
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class LogWrapperTest {

    @After
    fun uproot() = Timber.uprootAll()

    /**
     * Maps each tag to its expected level and the first lines of its messages. Debug has three
     * entries because it also covers the format overload.
     */
    private val expected = mapOf(
            "verbose" to (Log.VERBOSE to listOf("v1", "v2")),
            "debug" to (Log.DEBUG to listOf("d1", "d2", "d3")),
            "info" to (Log.INFO to listOf("i1", "i2")),
            "warn" to (Log.WARN to listOf("w1", "w2")),
            "error" to (Log.ERROR to listOf("e1", "e2")))

    private fun logEveryLevel() {
        val failure = IllegalStateException("boom")
        LogWrapper.v("verbose", "v1")
        LogWrapper.v("verbose", "v2", failure)
        LogWrapper.d("debug", "d1")
        // The format argument 2 turns d%d into d2.
        LogWrapper.d("debug", "d%d", 2)
        // A nullable message picks the throwable overload over the format one.
        val withThrowable: String? = "d3"
        LogWrapper.d("debug", withThrowable, failure)
        LogWrapper.i("info", "i1")
        LogWrapper.i("info", "i2", failure)
        LogWrapper.w("warn", "w1")
        LogWrapper.w("warn", "w2", failure)
        LogWrapper.e("error", "e1")
        LogWrapper.e("error", "e2", failure)
    }

    @Test
    fun whenEnabledEachMessageReachesTheLogUnderItsTagAtItsLevel() {
        LogWrapper.init(true)
        logEveryLevel()
        for ((tag, levelAndMessages) in expected) {
            val logs = ShadowLog.getLogsForTag(tag)
            // Timber splits a long message with its stack trace into several entries.
            assertTrue(tag, logs.all { it.type == levelAndMessages.first })
            assertTrue(tag, logs.map { it.msg.substringBefore('\n') }.containsAll(levelAndMessages.second))
            // Each tag gets one call with the throwable, so each must show the exception's text.
            assertTrue(tag, logs.any { it.msg.contains("IllegalStateException: boom") })
        }
    }

    @Test
    fun whenDisabledNothingIsLogged() {
        LogWrapper.init(false)
        logEveryLevel()
        // Only the tags used here are checked, since other log output may appear under other tags.
        assertTrue(ShadowLog.getLogs().none { it.tag in expected.keys })
    }
}
