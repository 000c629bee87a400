/*
 * Reports device traits: tablet detection, CPU architecture, the secure Android ID and a
 * multi-line diagnostic text. Screen figures come from ScreenUtils and version figures from
 * AppUtils. getDeviceData joins them with the OS build fields into one string. The tablet check
 * combines the physical diagonal in inches with the screen layout size class from the
 * configuration.
 */
package ch.rentevel.utilities

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings

object DeviceUtil {

    /**
     * Compares ScreenUtils.screenSizeInInches with 7, so a diagonal of exactly 7 gives false.
     * isTablet still uses this property as its first condition.
     */
    @Deprecated("this method doens't give expected results - please use isTablet(Context context) method")
    @JvmStatic
    val isTabletDevice: Boolean
        get() = if (ScreenUtils.screenSizeInInches > 7) true else false

    @JvmStatic
    fun isTablet(context: Context): Boolean {
        // Both checks must pass: more than 7 inches and a layout size class of large or above. Infix
        // "and" binds tighter than ">=", so the mask is applied before the comparison.
        return if (isTabletDevice && context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE) true else false
    }

    /**
     * Reads the JVM "os.arch" property. It is null when the property is unset, and getDeviceData
     * then prints "null" after "CPU: ".
     */
    @JvmStatic
    val deviceCPUArchitecture: String?
        get() = System.getProperty("os.arch")


    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        // ANDROID_ID is a per-device value. From Android 8.0 it is also scoped per app signing key
        // and user, so different apps on one device can see different ids.
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID)
    }

    @JvmStatic
    fun getDeviceData(context: Context): String {
            // Most values are gathered first. Screen width and height are read inline while the
            // string is concatenated.
            val sysVersion = Build.VERSION.RELEASE
            val osVersion = System.getProperty("os.version")
            val sdkVersion = Build.VERSION.SDK_INT
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val screenDencityInDpi = ScreenUtils.getScreenDensityInDpi(context)
            val screenDencity = ScreenUtils.getScreenDensity(context)
            val screenSizeInches = ScreenUtils.screenSizeInInches
            val cpuArch = deviceCPUArchitecture

            // Produces eight lines separated by "\n" with no trailing newline: app version with
            // build number, Android release with SDK level, OS kernel, manufacturer and model,
            // screen size, density in dpi with its scale, width, height and CPU.
            return ("Application version: " + AppUtils.getAppVersionName(context) + " ("
                    + AppUtils.getAppBuildVersion(context) + ")" + "\n"
                    + "Android Version="
                    + sysVersion
                    + "("
                    + sdkVersion
                    + ")"
                    + "\n"
                    + "OS="
                    + osVersion
                    + "\n"
                    + "Device:"
                    + manufacturer
                    + " "
                    + model
                    + "\n"
                    + "Screen size: "
                    + screenSizeInches
                    + "\n"
                    + "Screen dencity: "
                    + screenDencityInDpi
                    + " ("
                    + screenDencity
                    + ")"
                    + "\n"
                    + "Screen width: "
                    + ScreenUtils.getScreenWidth(context)
                    + "\n"
                    + "Screen height: "
                    + ScreenUtils.getScreenHeight(context)
                    + "\n"
                    + "CPU: "
                    + cpuArch)
    }
}
