package ch.rentevel.utilities

import android.content.Context
import android.content.res.Resources

object ScreenUtils {

    /**
     * The screen's diagonal in inches, from the system display metrics
     */
    @JvmStatic
    val screenSizeInInches: Double
        get() {
            val metrics = Resources.getSystem().displayMetrics
            val widthInches = metrics.widthPixels / metrics.xdpi.toDouble()
            val heightInches = metrics.heightPixels / metrics.ydpi.toDouble()
            return Math.sqrt(widthInches * widthInches + heightInches * heightInches)
        }

    /**
     * @param context Context for the display metrics
     * @return the density in dots per inch, e.g. 240
     */
    @JvmStatic
    fun getScreenDensityInDpi(context: Context): Int = context.resources.displayMetrics.densityDpi

    /**
     * @param context Context for the display metrics
     * @return the logical density, e.g. 1.5 at 240dpi
     */
    @JvmStatic
    fun getScreenDensity(context: Context): Float = context.resources.displayMetrics.density

    /**
     * @param context Context for the display metrics
     * @return the width in pixels
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * @param context Context for the display metrics
     * @return the height in pixels
     */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
