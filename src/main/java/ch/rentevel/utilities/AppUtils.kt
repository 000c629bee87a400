/*
 * Reads this app's own version data and opens its store listing. Both version getters ask
 * PackageManager about the current package and keep a fallback value, "0" or 0, when the lookup
 * throws NameNotFoundException or NullPointerException. DeviceUtil.getDeviceData prints both
 * values. The store opener tries the market link resource first and uses the web store link only
 * when no activity handles the first intent.
 */
package ch.rentevel.utilities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import ch.rentevel.R

object AppUtils {

    @JvmStatic
    fun getAppVersionName(context: Context): String {
        var versionName = "0"

        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        return versionName
    }

    @JvmStatic
    fun getAppBuildVersion(context: Context): Int {
        var buildVersion = 0

        try {
            buildVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        return buildVersion
    }

    @JvmStatic
    fun openPlayStoreForApp(context: Context) {
        val appPackageName = context.packageName
        try {
            // The package name is appended directly to the string resource, so the resource text
            // must already end with the prefix that the package id completes.
            context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.resources.getString(R.string.app_market_link) + appPackageName)))
        } catch (anfe: ActivityNotFoundException) {
            // This second start is not inside a try, so if no activity handles this link either,
            // the exception reaches the caller.
            context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.resources.getString(R.string.app_google_play_store_link) + appPackageName)))
        }
    }
}
