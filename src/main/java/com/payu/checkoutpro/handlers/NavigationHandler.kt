/*
 * Builds a fragment off the main thread and hands it to an optional listener on the main thread.
 * navigateTo lazily starts a worker HandlerThread and runs the block there. The block's fragment
 * is then posted to the main looper. Delivery quits the worker's looper and clears workerHandler,
 * so a later navigateTo starts a fresh thread.
 */
package com.payu.checkoutpro.handlers

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.fragment.app.Fragment
import com.payu.checkoutpro.listeners.ResultListener

internal class NavigationHandler(private val listener: ResultListener<in Fragment>?) {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Null means no worker thread is running; navigateTo sets it and delivery clears it.
     */
    private var workerHandler: Handler? = null

    // Builds the fragment on a worker thread and hands it to the listener on the main thread.
    internal fun navigateTo(block: () -> Fragment) {
        if (workerHandler == null) {
            HandlerThread(payu_navigation_handler).apply {
                start()
                workerHandler = Handler(looper)
            }
        }
        workerHandler?.post {
            createAndDeliver(block)
        }
    }

    private companion object {
        private const val payu_navigation_handler = "payu_navigation_handler"

        private fun NavigationHandler.createAndDeliver(block: () -> Fragment) {
            val fragment = block.invoke()
            mainHandler.post {
                deliverFragment(fragment)
            }
        }

        private fun NavigationHandler.deliverFragment(fragment: Fragment) {
            listener?.onResult(fragment)
            workerHandler?.looper?.quitSafely()
            workerHandler = null
        }
    }
}
