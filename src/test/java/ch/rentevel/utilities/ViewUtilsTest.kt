/*
 * Checks the dp and pixel conversions at hdpi, where one dp is 240 / 160 = 1.5 pixels, so 10 dp
 * give 15 px and 30 px give 20 dp.
 */
package ch.rentevel.utilities

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ViewUtilsTest {

    @Test
    @Config(qualifiers = "hdpi")
    fun conversionsUseTheDisplayDensity() {
        assertEquals(15, ViewUtils.dpToPx(10f))
        assertEquals(20f, ViewUtils.pxToDp(30f), 0f)
    }
}
