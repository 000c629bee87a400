/*
 * Tests StorageUtil with Robolectric's shadow environment and file-system statistics. A
 * ContextWrapper models a device with an SD card by returning a temporary directory as a second
 * external files directory. The tests then toggle the external storage state and check which
 * helpers see that volume. Version checks are asserted against the SDK level Robolectric runs, and
 * the mount listing is read back from the log with LogWrapper enabled.
 */
package ch.rentevel.utilities

import android.content.ContextWrapper
import android.os.Environment
import android.util.Log
import ch.rentevel.utilities.logging.LogWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowStatFs
import timber.log.Timber
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class StorageUtilTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun uproot() = Timber.uprootAll()

    /** A device with an SD card: a second, writable volume after the primary one. */
    private val withSdCard = object : ContextWrapper(context) {
        // A real temporary directory, so the path exists and can be written; it is marked for
        // deletion when the JVM exits.
        val card: File = Files.createTempDirectory("sdcard").toFile().apply { deleteOnExit() }

        override fun getExternalFilesDirs(type: String?): Array<File> =
            arrayOf(context.getExternalFilesDir(type)!!, card)
    }

    @Test
    fun sdCardIsFoundOnASecondWritableVolume() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Registering block counts gives the card a size and free space in the shadow file-system
        // statistics.
        ShadowStatFs.registerStats(withSdCard.card, 100, 50, 50)
        assertTrue(StorageUtil.hasExternalStorage(withSdCard))
        assertEquals(withSdCard.card.absolutePath, StorageUtil.getRawSdCardPath(withSdCard))
        assertTrue(StorageUtil.hasSdCard(withSdCard))

        // Unmounting external storage hides the card from hasSdCard, even though the directory
        // still exists.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        assertFalse(StorageUtil.hasSdCard(withSdCard))
    }

    @Test
    fun withoutASecondVolumeThereIsNoSdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The plain application context returns only the primary volume, so neither helper finds a
        // card.
        assertFalse(StorageUtil.hasExternalStorage(context))
        assertFalse(StorageUtil.hasSdCard(context))
    }

    @Test
    fun checkTellsPathsOutsideThePrimaryStorage() {
        val primary = Environment.getExternalStorageDirectory()
        // A path under the primary external directory is reported as false, and a path elsewhere
        // as true.
        assertFalse(StorageUtil.check(File(primary, "Download/a.txt").path))
        assertTrue(StorageUtil.check(withSdCard.card.path))
    }

    @Test
    fun versionChecksAnswerForTheRunningSdk() {
        // These values depend on the SDK level Robolectric runs the test at.
        assertTrue(StorageUtil.isAfter422)
        assertFalse(StorageUtil.isKitKat)
        assertTrue(StorageUtil.notKitKat())
    }

    @Test
    fun mountListIsLoggedAtDebugUnderSdcard() {
        LogWrapper.init(true)
        StorageUtil.printMount()
        val logs = ShadowLog.getLogsForTag("SDCARD")
        assertTrue(logs.isNotEmpty())
        assertTrue(logs.all { it.type == Log.DEBUG })
    }
}
