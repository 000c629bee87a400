package ch.rentevel.utilities

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import androidx.core.content.ContextCompat
import ch.rentevel.utilities.logging.LogWrapper
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

object StorageUtil {

    /**
     * Checks if the Android version is after 4.2.2
     *
     * @return true if API level > 17
     */
    @JvmStatic
    val isAfter422: Boolean
        get() = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1

    /**
     * Checks if the API is KitKat 4.4
     *
     * @return true if API == 4.4
     */
    @JvmStatic
    val isKitKat: Boolean
        get() = Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT

    /**
     * Checks if sdCard is available
     *
     * @param context App context
     * @return true if SDcard available
     */
    @JvmStatic
    fun hasSdCard(context: Context): Boolean {
        // The last directory from getExternalFilesDirs is used, or the public Downloads directory
        // when none is usable.
        val sdCardPath = getRawSdCardPath(context)
        val path = File(sdCardPath)

        //canWrite is stronger than canRead
        //noinspection ConstantConditions
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && path.exists() && path.canWrite()) {

            //Checks if it has enough space
            val statFs = StatFs(sdCardPath)
            // Before API 18 the block counts are Int, so the product is taken in Double to avoid
            // overflow, e.g. 1,000,000 blocks × 4096 bytes = 4,096,000,000, above Int.MAX_VALUE.
            val availableSpace: Double = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                statFs.availableBlocksLong.toDouble() * statFs.blockSizeLong.toDouble()
            } else {
                statFs.availableBlocks.toDouble() * statFs.blockSize.toDouble()
            }

            //check for availableSpace and hasExternalStorage
            return availableSpace > 0 && hasExternalStorage(context)
        }
        return false
    }

    /**
     * Checks whether an external storage is available
     *
     * @param context App context
     * @return true if external storage in present
     */
    @JvmStatic
    fun hasExternalStorage(context: Context): Boolean {
        val array = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DOWNLOADS)
        // Entry 0 is the primary storage, and unavailable volumes come back as null. True needs a
        // second entry with a non-null last one.
        return array.size > 1 && array[array.size - 1] != null
    }

    /**
     * Checks if the given path lies outside the primary external storage
     *
     * @param path path to check
     * @return true if removable SDcard
     */
    @JvmStatic
    fun check(path: String): Boolean {
        var newPathCannonical = ""
        // True when the canonical path does not start with the primary storage root. On any
        // exception it logs and returns false.
        try {
            val file = File(path)
            newPathCannonical = file.canonicalPath
            val external = Environment.getExternalStorageDirectory()
            val externalPathCanonicalized = external.canonicalPath
            return !newPathCannonical.startsWith(externalPathCanonicalized)
        } catch (e: Exception) {
            LogWrapper.e("StorageUtil", e.message, e)
        }
        return false
    }

    /**
     * Return the raw path to the SDCARD
     *
     * @param context App context
     * @return Path as string
     */
    @JvmStatic
    fun getRawSdCardPath(context: Context): String {
        val array = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DOWNLOADS)
        // An empty array or a null last entry both fall back to the public Downloads directory.
        // Otherwise the last entry is used.
        return if (array.size == 0) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
        } else if (array[array.size - 1] == null) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
        } else array[array.size - 1]!!.absolutePath
    }

    @Suppress("unused")
    @JvmStatic
    fun notKitKat(): Boolean {
        return !isKitKat
    }

    /**
     * prints which mount point your app is connected to
     */
    @JvmStatic
    fun printMount() {
        try {
            val runMount = Runtime.getRuntime().exec("mount")
            val inStream = runMount.inputStream
            val inBuffer = BufferedReader(InputStreamReader(inStream))
            inBuffer.use {
                var line = inBuffer.readLine()
                while (line != null) {
                    // Lines are logged at debug level, so nothing appears unless LogWrapper was
                    // enabled.
                    LogWrapper.d("SDCARD", line, *emptyArray<Any>())
                    line = inBuffer.readLine()
                }
            }
            // Waits after reading: a mount list that fills the pipe keeps the child from exiting.
            runMount.waitFor()
        } catch (exception: IOException) {
            LogWrapper.e("StorageUtil", "IOException", exception)
        } catch (exception: InterruptedException) {
            LogWrapper.e("StorageUtil", "InterruptedException", exception)
        }
    }
}
