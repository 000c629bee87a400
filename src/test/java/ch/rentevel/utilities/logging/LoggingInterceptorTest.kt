/*
 * Sends real calls through an OkHttp client with LoggingInterceptor to a mock server, then reads
 * the interceptor's messages from the log under its tag. One test checks that the request,
 * response and body are all logged while the caller still receives the whole body. The other
 * checks that the request is logged before a failed connection ends the call.
 */
package ch.rentevel.utilities.logging

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class LoggingInterceptorTest {

    private val server = MockWebServer()
    private val client = OkHttpClient.Builder().addInterceptor(LoggingInterceptor()).build()

    @After
    fun tearDown() {
        Timber.uprootAll()
        server.shutdown()
    }

    private fun messages() = ShadowLog.getLogsForTag("LoggingInterceptor").map { it.msg }

    @Test
    fun requestAndResponseAreLoggedAndTheBodyStaysWhole() {
        LogWrapper.init(true)
        server.enqueue(MockResponse().setBody("{\"stations\": [\"Zürich HB\", \"Bern\"]}"))
        val url = server.url("/stations")

        // The body is read here, after the interceptor has logged it, which shows that logging
        // does not consume it for the caller.
        val body = client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

        assertEquals("{\"stations\": [\"Zürich HB\", \"Bern\"]}", body)
        assertTrue(messages().contains("Request: GET $url"))
        assertTrue(messages().contains("Response: GET $url"))
        assertTrue(messages().contains(body))
    }

    @Test
    fun aFailingCallStillLeavesTheRequestInTheLog() {
        LogWrapper.init(true)
        server.start()
        val url = server.url("/down")
        // Starting and then stopping the server leaves a URL on a port where nothing listens, so
        // the call fails to connect.
        server.shutdown()

        try {
            client.newCall(Request.Builder().url(url).build()).execute()
        } catch (expected: IOException) {
        }
        // The request line must be the first message, logged before the failure.
        assertEquals("Request: GET $url", messages().first())
    }
}
