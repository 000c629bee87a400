/*
 * Tests NetworkUtil against Robolectric's shadow connectivity and telephony services. Each
 * connectivity test first calls onlyNetwork, which replaces every network with a single one of a
 * chosen type and state. It then checks which helpers count that network as connected. The
 * bandwidth test routes the helper's fixed download through a local mock server set as the HTTP
 * proxy. It reads time, length and speed back from the log, so logging must be enabled through
 * LogWrapper, and Timber trees are uprooted after each test.
 */
package ch.rentevel.utilities

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import ch.rentevel.utilities.logging.LogWrapper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import timber.log.Timber
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NetworkUtilTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the connectivity service the helpers query; it holds the network state that
     * onlyNetwork and the tests set.
     */
    private val connectivity = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    @After
    fun uproot() = Timber.uprootAll()

    /** Leaves one network of the given type, in the given state, as the active one. */
    private fun onlyNetwork(type: Int, state: NetworkInfo.State) {
        // The detailed state is looked up by the coarse state's name, so CONNECTED maps to
        // CONNECTED and CONNECTING to CONNECTING. The true argument marks the network as
        // available.
        val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name), type, 0, true, state)
        // Clearing first keeps networks from an earlier call out of the helpers' answers.
        connectivity.clearAllNetworks()
        connectivity.addNetwork(ShadowNetwork.newInstance(1), info)
        connectivity.setActiveNetworkInfo(info)
    }

    @Test
    fun connectivityAnswersForWifi() {
        onlyNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED)
        assertTrue(NetworkUtil.isConnected(context))
        assertTrue(NetworkUtil.isNetworkConnected(context))
        assertTrue(NetworkUtil.isWifiConnected(context))
        assertFalse(NetworkUtil.isMobileConnected(context))
        assertTrue(NetworkUtil.onWifi(context))
    }

    @Test
    fun aConnectingNetworkCountsOnlyForIsNetworkConnected() {
        onlyNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTING)
        // A mobile network that is still connecting counts for isNetworkConnected but not for
        // isConnected or isMobileConnected, so the helpers accept different states.
        assertFalse(NetworkUtil.isConnected(context))
        assertTrue(NetworkUtil.isNetworkConnected(context))
        assertFalse(NetworkUtil.isMobileConnected(context))
    }

    @Test
    fun withoutNetworkOrContextEverythingIsFalse() {
        connectivity.clearAllNetworks()
        connectivity.setActiveNetworkInfo(null)
        assertFalse(NetworkUtil.isConnected(context))
        assertFalse(NetworkUtil.isNetworkConnected(context))
        assertFalse(NetworkUtil.isWifiConnected(context))
        assertFalse(NetworkUtil.onWifi(context))
        // A null context also gives false rather than throwing.
        assertFalse(NetworkUtil.isNetworkConnected(null))
    }

    @Test
    fun networkTypeNamesCellularTypesThenWifi() {
        // Reading the telephony network type requires this permission on recent SDK levels.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val telephony = shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
        assertEquals("4g LTE", NetworkUtil.getNetworkType(context))

        // With wifi active, the answer is wifi even though the cellular type has changed. With
        // mobile active, the NR type gives Not found, so it is not one of the types the helper
        // names.
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_NR)
        onlyNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED)
        assertEquals("wifi", NetworkUtil.getNetworkType(context))
        onlyNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED)
        assertEquals("Not found", NetworkUtil.getNetworkType(context))
    }

    @Test
    fun bandwidthIsLoggedInKilobytesPerSecond() {
        val server = MockWebServer()
        // 25,000 repetitions of two bytes make 50,000 bytes, held back for 300 ms, so the measured
        // time must be at least 300 ms.
        server.enqueue(MockResponse().setBody("x\n".repeat(25_000)).setBodyDelay(300, TimeUnit.MILLISECONDS))
        // The download URL is fixed in the code: a proxy on loopback takes its request.
        System.setProperty("http.proxyHost", server.hostName)
        System.setProperty("http.proxyPort", server.port.toString())
        try {
            // Logging must be on, since the results are read only from the log.
            LogWrapper.init(true)
            NetworkUtil.measureBandwidthSpeed()
            // The helper returns before its results are logged, so the test polls for up to five
            // seconds until three lines appear under the tag.
            val deadline = System.currentTimeMillis() + 5_000
            while (ShadowLog.getLogsForTag("measureBandwidthSpeed").size < 3 && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
            }
            // Each line's number sits after the colon and before the next space, and the three
            // lines are taken in order as time, length and speed. For example, 50,000 bytes in 400
            // ms give a speed of 125.
            val (time, length, speed) = ShadowLog.getLogsForTag("measureBandwidthSpeed").map {
                it.msg.substringAfter(":").substringBefore(" ").toFloat()
            }
            assertEquals(1, server.requestCount)
            assertEquals(50_000f, length)
            assertTrue(time >= 300)
            // Bytes per millisecond are kilobytes per second.
            assertEquals(length / time, speed, speed * 1e-4f)
        } finally {
            // The proxy properties are global to the JVM, so they are cleared even when an
            // assertion fails.
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
            server.shutdown()
        }
    }
}
