/*
 * Provides the channels' shared sender. A subclass shapes an event into a body and calls post,
 * which queues a POST on a single background thread. The caller never waits for the send or hears
 * whether it worked. Events leave in the order they were queued.
 */
package com.payu.payuanalytics.analytics.model

import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** An analytics channel: [log] hands one event (JSON) to its server, off the caller's thread. */
abstract class BaseAnalytics {

    abstract fun log(event: String)

    protected fun post(url: String, contentType: String, body: String, headers: Map<String, String> = emptyMap()) {
        sender.execute {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.setRequestProperty("Content-Type", contentType)
                headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                // The body is written as UTF-8 bytes. Reading responseCode then waits for the
                // server within the 10 s read timeout.
                connection.outputStream.use { it.write(body.toByteArray()) }
                val code = connection.responseCode
                // Any status outside 2xx, such as 302 or 500, is only logged; the event is not
                // retried.
                if (code !in 200..299) Log.w(TAG, "$url answered $code")
                connection.disconnect()
            } catch (e: IOException) {
                Log.w(TAG, "could not send to $url: $e")
            }
        }
    }

    private companion object {
        const val TAG = "PayUAnalytics"

        /** One sender thread keeps the events in order; it does not hold the process open. */
        val sender: ExecutorService = Executors.newSingleThreadExecutor { task ->
            Thread(task, "payu-analytics").apply { isDaemon = true }
        }
    }
}
