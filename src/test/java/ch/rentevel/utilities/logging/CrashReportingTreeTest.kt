/*
 * Plants the tree that LogWrapper.init(false) sets up and logs at every level, tagged and
 * untagged, with and without a throwable. Nothing is asserted, so the test passes as long as no
 * call throws.
 */
package ch.rentevel.utilities.logging

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class CrashReportingTreeTest {

    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun plantedTreeTakesMessagesWithAndWithoutATag() {
        LogWrapper.init(false)
        val failure = RuntimeException("crash")
        Timber.v("dropped")
        Timber.d("dropped")
        Timber.i("no tag")
        Timber.w(failure, "no tag")
        Timber.e(failure, "no tag")
        Timber.tag("Checkout").e(failure, "tagged")
        Timber.tag("Checkout").i("tagged")
    }
}
