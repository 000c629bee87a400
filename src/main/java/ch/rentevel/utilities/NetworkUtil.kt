/*
 * Answers connectivity questions through ConnectivityManager and TelephonyManager, and runs a
 * background download to estimate bandwidth. The Wi-Fi and mobile checks share one helper: below
 * API 21 it looks up the network by type, and from API 21 it scans every network. The other checks
 * read only the active network. getNetworkType falls back to onWifi when the telephony code is not
 * one it lists. measureBandwidthSpeed starts a thread on a shared runnable object that times one
 * HTTP GET and logs the result.
 */
package ch.rentevel.utilities

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import ch.rentevel.utilities.logging.LogWrapper
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object NetworkUtil {

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when no network is active, and that case returns false.
        val networkInfo = connectivity.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    @JvmStatic
    fun isWifiConnected(context: Context): Boolean = isConnectedToNetworkType(context, ConnectivityManager.TYPE_WIFI)

    @JvmStatic
    fun isMobileConnected(context: Context): Boolean = isConnectedToNetworkType(context, ConnectivityManager.TYPE_MOBILE)

    @JvmStatic
    private fun isConnectedToNetworkType(context: Context, type: Int): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Because every network is checked from API 21, a connected Wi-Fi link counts even when it
        // is not the active network.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val networkInfo = connectivity.getNetworkInfo(type)
            networkInfo != null && networkInfo.isConnected
        } else {
            hasConnectedNetworkType(connectivity, type)
        }
    }

    // The method getAllNetworks is added in API 21
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun hasConnectedNetworkType(connectivity: ConnectivityManager, type: Int): Boolean {
        val networks = connectivity.allNetworks
        // Returns true at the first connected network of the requested type. An empty network
        // array yields false.
        for (network in networks) {
            val networkInfo = connectivity.getNetworkInfo(network)
            if (networkInfo != null &&
                    networkInfo.type == type &&
                    networkInfo.isConnected) {
                return true
            }
        }

        return false
    }

    /**
     * Unlike isConnected, this accepts a null context. It also counts a network that is still
     * connecting, provided it is reported available.
     */
    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val connMgr = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkInfo = connMgr.activeNetworkInfo
        return networkInfo != null && networkInfo.isAvailable && networkInfo.isConnectedOrConnecting
    }

    @JvmStatic
    fun onWifi(context: Context): Boolean {
        val cm = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // With no active network the type becomes -1, which matches no ConnectivityManager type,
        // so the result is false.
        val type = activeNetwork?.type ?: -1
        return type == ConnectivityManager.TYPE_WIFI
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getNetworkType(context: Context): String {
        var networkType = "Not found"
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val networkTypeInt = telephonyManager.networkType
        // The telephony code is checked before Wi-Fi. A device on LTE with Wi-Fi active at the
        // same time therefore reports "4g LTE".
        when (networkTypeInt) {
            TelephonyManager.NETWORK_TYPE_1xRTT -> networkType = "2g 1xRTT"
            TelephonyManager.NETWORK_TYPE_CDMA -> networkType = "2g CDMA"
            TelephonyManager.NETWORK_TYPE_EDGE -> networkType = "2g EDGE"
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> networkType = "3g EVDO_0"
            TelephonyManager.NETWORK_TYPE_EVDO_A -> networkType = "3g EVDO_A"
            TelephonyManager.NETWORK_TYPE_EVDO_B -> networkType = "3g EVDO_B"
            TelephonyManager.NETWORK_TYPE_HSDPA -> networkType = "3g HSDPA"
            TelephonyManager.NETWORK_TYPE_HSPA -> networkType = "3g HSPA"
            TelephonyManager.NETWORK_TYPE_HSPAP -> networkType = "3g HSPAP"
            TelephonyManager.NETWORK_TYPE_HSUPA -> networkType = "3g HSUPA"
            TelephonyManager.NETWORK_TYPE_UMTS -> networkType = "3g UMTS"
            TelephonyManager.NETWORK_TYPE_EHRPD -> networkType = "3g EHRPD"
            TelephonyManager.NETWORK_TYPE_GPRS -> networkType = "2g GPRS"
            TelephonyManager.NETWORK_TYPE_IDEN -> networkType = "2g IDEN"
            TelephonyManager.NETWORK_TYPE_LTE -> networkType = "4g LTE"
            else -> if (onWifi(context)) networkType = "wifi"
        }
        // "Not found" remains only when the radio code is unlisted, such as NETWORK_TYPE_UNKNOWN,
        // and Wi-Fi is not the active network.
        return networkType
    }

    @JvmStatic
    fun measureBandwidthSpeed() {
        // Each call starts a new thread on the same BandwidthTester object and returns at once.
        // The result appears only in the log.
        Thread(BandwidthTester).start()
    }

    /**
     * A singleton with no fields. All per-run state lives in run's local variables, so concurrent
     * threads do not share values.
     */
    private object BandwidthTester : Runnable {

        override fun run() {

            val startTime = System.currentTimeMillis()
            var c: HttpURLConnection? = null
            try {
                val imageURL = "http://www.intrawallpaper.com/static/images/hd_wallpapers_a13.jpg"

                val url = URL(imageURL)
                c = url.openConnection() as HttpURLConnection
                c.requestMethod = "GET"

                // Reading inputStream sends the GET. A connection failure throws an IOException,
                // which the catch logs.
                val inputStream = c.inputStream

                // The byte count comes from the Content-Length header, and is -1 when the server
                // omits it.
                val contentLength = c.contentLength.toFloat()

                val rd = BufferedReader(InputStreamReader(inputStream))
                val sb = StringBuilder()
                // The reader is drained to the end of the body so that the timing covers the whole
                // download.
                while ((rd.readLine()) != null) {
                    sb.append(rd.readLine())
                }

                rd.close()
                inputStream.close()
                // startTime is taken before openConnection, so the total includes connection setup
                // as well as the transfer.
                val totalTime = System.currentTimeMillis() - startTime
                LogWrapper.d("measureBandwidthSpeed", "[BENCHMARK] Dowload time :$totalTime ms")
                LogWrapper.d("measureBandwidthSpeed", "[BENCHMARK] contentLength :$contentLength")
                // Example: a contentLength of 2,000,000 bytes over 4,000 ms gives 2000 / 4 = 500
                // KB/s.
                LogWrapper.d("measureBandwidthSpeed", "[BENCHMARK] Bandwith :" + contentLength / 1000f / (totalTime / 1000f) + " KB/s")
            } catch (e: IOException) {
                // MalformedURLException is a subclass of IOException, so a bad URL is also logged
                // here.
                LogWrapper.e("measureBandwidthSpeed", "IOException", e)
            } finally {
                // Releases the connection on every path, with its stream when reading failed.
                c?.disconnect()
            }

        }
    }
}
