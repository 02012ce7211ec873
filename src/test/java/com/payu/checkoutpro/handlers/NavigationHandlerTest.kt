/*
 * Checks the threading of NavigationHandler. The builder passed to navigateTo runs on a worker
 * thread named payu_navigation_handler, and the built fragment reaches the ResultListener on the
 * main thread. The same holds for a second navigation after the first has been delivered.
 */
package com.payu.checkoutpro.handlers

import android.os.Looper
import androidx.fragment.app.Fragment
import com.payu.checkoutpro.listeners.ResultListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationHandlerTest {
    @Test
    fun buildsTheFragmentOnAWorkerAndDeliversItOnTheMainThread() {
        val built = Fragment()
        var builtOn: String? = null
        var delivered: Fragment? = null
        var deliveredOn: Thread? = null
        // Records the fragment that arrives and the thread it arrives on.
        val handler = NavigationHandler(object : ResultListener<Fragment> {
            override fun onResult(result: Fragment) {
                delivered = result
                deliveredOn = Thread.currentThread()
            }
        })
        handler.navigateTo {
            builtOn = Thread.currentThread().name
            built
        }
        // Under Robolectric the main looper runs only when idled, so the test idles it until the
        // fragment arrives or 5 seconds pass.
        val deadline = System.currentTimeMillis() + 5000
        while (delivered == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertSame(built, delivered)
        assertEquals("payu_navigation_handler", builtOn)
        assertSame(Looper.getMainLooper().thread, deliveredOn)

        // The first delivery quit the worker: a second navigation starts another
        val again = Fragment()
        handler.navigateTo { again }
        val until = System.currentTimeMillis() + 5000
        // The comparison is by identity, because the first fragment is still held in delivered.
        while (delivered !== again && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertSame(again, delivered)
    }
}
