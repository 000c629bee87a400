/*
 * Tests DeviceUtil by switching Robolectric's resource qualifiers, which set the display size,
 * screen layout and density that the helpers read. The report test fixes these values with @Config
 * and reads the report line by line.
 */
package ch.rentevel.utilities

import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DeviceUtilTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    @Suppress("DEPRECATION")
    fun tabletNeedsMoreThanSevenInchesAndALargeLayout() {
        // At mdpi one dp is one pixel, so 320 x 480 px at 160 dpi is 2 x 3 inches, a diagonal of
        // about 3.6, and the size check alone already fails.
        RuntimeEnvironment.setQualifiers("w320dp-h480dp-normal-mdpi")
        assertFalse(DeviceUtil.isTabletDevice)
        assertFalse(DeviceUtil.isTablet(context))

        // 1280 x 800 px at 160 dpi is 8 x 5 inches, a diagonal of about 9.4. isTabletDevice
        // therefore holds, but isTablet still fails while the layout is only normal.
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-normal-mdpi")
        assertTrue(DeviceUtil.isTabletDevice)
        assertFalse(DeviceUtil.isTablet(context))

        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-xlarge-mdpi")
        assertTrue(DeviceUtil.isTablet(context))
    }

    @Test
    fun deviceIdIsTheAndroidId() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        assertEquals("9774d56d682e549c", DeviceUtil.getDeviceId(context))
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-hdpi")
    fun reportCarriesVersionScreenAndCpu() {
        val lines = DeviceUtil.getDeviceData(context).lines()
        assertEquals(9, lines.size)
        // The version line reflects the SDK level Robolectric runs the test at, which this
        // assertion ties to 35.
        assertEquals("Android Version=15(35)", lines[1])
        // 1920 x 1200 px at 240 dpi: the diagonal of 8 x 5 inches.
        assertEquals(Math.sqrt(89.0), lines[4].removePrefix("Screen size: ").toDouble(), 1e-9)
        // hdpi gives densityDpi 240 and a logical density of 240 / 160 = 1.5.
        assertEquals("Screen dencity: 240 (1.5)", lines[5])
        assertEquals("Screen width: 1920", lines[6])
        assertEquals("Screen height: 1200", lines[7])
        assertEquals("CPU: " + DeviceUtil.deviceCPUArchitecture, lines[8])
    }
}
