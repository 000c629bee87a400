/*
 * Checks AppUtils against Robolectric's shadow package manager. The version name and build number
 * are read from the app's own package info. Once that package is removed, they fall back to "0"
 * and 0. The store-page helper starts a view intent for the market link when some activity
 * resolves it, and for the web link otherwise. Both tests change the shadow state step by step and
 * assert after each step, so the order of the steps matters.
 */
package ch.rentevel.utilities

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun versionComesFromTheInstalledPackageAndFallsBackWhenTheLookupFails() {
        val packageManager = shadowOf(context.packageManager)
        val info = packageManager.getInternalMutablePackageInfo(context.packageName)
        info.versionName = "2.4.1"
        @Suppress("DEPRECATION")
        info.versionCode = 241
        assertEquals("2.4.1", AppUtils.getAppVersionName(context))
        assertEquals(241, AppUtils.getAppBuildVersion(context))

        // Removing the package makes the lookup fail, which is the path that yields both
        // fallbacks.
        packageManager.removePackage(context.packageName)
        assertEquals("0", AppUtils.getAppVersionName(context))
        assertEquals(0, AppUtils.getAppBuildVersion(context))
    }

    @Test
    fun storePageOpensTheMarketLinkOrElseTheWebLink() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With checkActivities on, starting an intent that no registered activity resolves throws.
        // The resolve info added for the web link is therefore what lets the first call succeed.
        shadowOf(context).checkActivities(true)
        val packageManager = shadowOf(context.packageManager)
        val web = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
        packageManager.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, web), handler("browser"))

        AppUtils.openPlayStoreForApp(activity)
        assertEquals(web, shadowOf(activity).nextStartedActivity.data)

        // Once a handler for the market link is also registered, the same call must prefer it over
        // the web link.
        val market = Uri.parse("market://details?id=" + context.packageName)
        packageManager.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, market), handler("store"))
        AppUtils.openPlayStoreForApp(activity)
        assertEquals(market, shadowOf(activity).nextStartedActivity.data)
    }

    /**
     * Builds a minimal resolve entry naming an activity, which is enough for the shadow package
     * manager to treat the matching intent as resolvable.
     */
    private fun handler(name: String) = ResolveInfo().apply {
        activityInfo = android.content.pm.ActivityInfo().apply {
            packageName = "com.example.$name"
            this.name = "com.example.$name.Main"
        }
    }
}
