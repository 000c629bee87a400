/*
 * OkHttp interceptor that logs each request's method, URL, headers and body content type through
 * LogWrapper, then passes the request down the chain. Once a response arrives, it logs the
 * response code, elapsed time, message and full body text. The body is read into memory and
 * rebuilt so the caller can still consume it.
 */
package ch.rentevel.utilities.logging

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

/**
 * A http request logging interceptor that logs through LogWrapper
 */
class LoggingInterceptor : Interceptor {

    companion object {
        private val TAG = LoggingInterceptor::class.java.simpleName
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val startTime = System.nanoTime()

        //Write preamble
        val preamble = StringBuilder()
        preamble.append("\nHeaders: \n\t")
        preamble.append(request.headers.toString().replace("\n", "\n\t"))
        if (request.body != null) {
            preamble.appendLine()
            preamble.append("\nContent-Type: ")
            preamble.append(request.body!!.contentType())
        }

        val startString = "Request: ${request.method} ${request.url}"
        LogWrapper.i(TAG, startString)

        LogWrapper.i(TAG, preamble.toString())

        var response = chain.proceed(request)

        // Nanoseconds counted from before the preamble was built, so the time includes request
        // logging as well as the call itself.
        val duration = System.nanoTime() - startTime
        val responseBody = response.body
        if (responseBody != null) {
            //Get the string and re set the body
            val responseBodyString = responseBody.string()
            val body = responseBodyString.toResponseBody(responseBody.contentType())
            response = response.newBuilder().body(body).build()


            val responseInfo = StringBuilder()
            responseInfo.append("Response-Code:").append(response.code)
                .append("Response-Time:").append(duration)
                .append("Message:").append(response.message)


            val endString = "Response: ${response.request.method} ${response.request.url}"
            LogWrapper.i(TAG, endString)
            LogWrapper.i(TAG, responseInfo.toString())
            LogWrapper.i(TAG, responseBodyString)
        }

        return response

    }
}
