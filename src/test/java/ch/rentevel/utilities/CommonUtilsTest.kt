/*
 * Exercises CommonUtils under Robolectric: the timestamp string, the email check, reading a file
 * from the test assets, and the loading progress bar built from the application context.
 */
package ch.rentevel.utilities

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CommonUtilsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun timestampIsNowInTheTimestampFormat() {
        // Current time truncated to whole seconds, because the stamp only has second resolution.
        // Without the truncation, a stamp taken in the same second would parse to a time earlier
        // than this bound.
        val before = System.currentTimeMillis() / 1000 * 1000
        val stamp = CommonUtils.getTimestamp()
        val parsed = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).parse(stamp)!!.time
        assertTrue(stamp.matches(Regex("\\d{8}_\\d{6}")))
        assertTrue(parsed >= before && parsed <= System.currentTimeMillis())
    }

    @Test
    fun emailCheckAcceptsAddressesOnly() {
        assertTrue(CommonUtils.isEmailValid("anna.muster@example.ch"))
        assertFalse(CommonUtils.isEmailValid("anna.muster at example.ch"))
        assertFalse(CommonUtils.isEmailValid(""))
    }

    @Test
    fun assetIsReadWholeAsUtf8() {
        // The expected text keeps the non-ASCII letter and both newlines, so it checks both the
        // decoding and that nothing is trimmed.
        assertEquals("Grüezi\nsecond line\n", CommonUtils.loadFromAsset(context, "greeting.txt"))
    }

    @Test(expected = IOException::class)
    fun missingAssetThrows() {
        CommonUtils.loadFromAsset(context, "missing.txt")
    }

    @Test
    fun loadingBarIsIndeterminate() {
        assertTrue(CommonUtils.showLoadingProgressBar(context).isIndeterminate)
    }
}
