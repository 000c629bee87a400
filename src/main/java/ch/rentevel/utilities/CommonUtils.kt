package ch.rentevel.utilities

import android.content.Context
import android.util.Patterns
import android.widget.ProgressBar
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CommonUtils {

    @JvmStatic
    fun getTimestamp(): String =  SimpleDateFormat(AppConstants.TIMESTAMP_FORMAT, Locale.getDefault()).format(Date())

    @JvmStatic
    fun isEmailValid(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * <p>loads file from assets and returns it as string</p>
     *
     * @param context Context for accessing the app's assets.
     * @param fileName Path of the asset
     * @return File content as string
     */
    @JvmStatic
    @Throws(IOException::class)
    fun loadFromAsset(context: Context, fileName: String): String {
        val inputStream = context.assets.open(fileName)

        // available() is taken as the whole asset size; the buffer is sized once and filled by a
        // single read.
        val bytes = ByteArray(inputStream.available())
        inputStream.read(bytes)
        inputStream.close()

        // Decodes as UTF-8 whatever the device's default charset.
        return String(bytes, charset = Charset.forName("UTF-8"))
    }

    @JvmStatic
    fun showLoadingProgressBar(context: Context): ProgressBar {
        val progressBar = ProgressBar(context)
        // Indeterminate because no progress value is known; the caller must add the bar to a
        // layout.
        progressBar.isIndeterminate = true
        return progressBar
    }

}
