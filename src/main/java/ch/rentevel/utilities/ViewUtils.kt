package ch.rentevel.utilities

import android.content.res.Resources
import android.util.DisplayMetrics

object ViewUtils {

    /**
     * Converts dp value to px value
     *
     * @param dp value to convert
     * @return converted value as int
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int {
        // Uses the system display metrics and rounds to the nearest pixel, e.g. 10dp at density
        // 1.5 gives 15px.
        return Math.round(dp * Resources.getSystem().displayMetrics.density)
    }

    /**
     * Converts px value to dp value
     *
     * @param px value to convert
     * @return converted value as float
     */
    @JvmStatic
    fun pxToDp(px: Float): Float {
        // densityDpi / 160 is the scale factor, e.g. 30px at 240dpi gives 20dp.
        return px / (Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())
    }
}
