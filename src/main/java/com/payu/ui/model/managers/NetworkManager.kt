/*
 * Keeps one process-wide connectivity receiver on the application context. registerReceiver starts
 * it, and on the first broadcast that finds a connection it dismisses the ViewUtils snack bar and
 * unregisters itself.
 */
package com.payu.ui.model.managers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.payu.ui.model.utils.ViewUtils

// Watches the connection after a "no internet" message: once it is back, the message goes
// and the watch ends
object NetworkManager {
    private var receiver: BroadcastReceiver? = null

    @Suppress("DEPRECATION")
    fun registerReceiver(context: Context) {
        // A second call while watching is ignored, so only one receiver is ever registered.
        if (receiver != null) return
        val appContext = context.applicationContext
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (ViewUtils.isInternetAvailable(context)) {
                    ViewUtils.dismissSnackBar()
                    unregisterReceiver(appContext)
                }
            }
        }
        appContext.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun unregisterReceiver(context: Context) {
        receiver?.let { context.applicationContext.unregisterReceiver(it) }
        // Cleared even when nothing was registered, so the next registerReceiver can start again.
        receiver = null
    }
}
