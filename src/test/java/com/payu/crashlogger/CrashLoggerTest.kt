/*
 * Covers the crash logger's storage and upload. CrashLogCache returns saved logs once and then
 * holds none. SentryHttpClient.sendRequest posts an event to a local HTTPS server. It returns the
 * server's JSON answer when the key matches, the event itself when refused, and an empty object
 * when the connection drops.
 */
package com.payu.crashlogger

import androidx.test.core.app.ApplicationProvider
import com.payu.crashlogger.cache.CrashLogCache
import com.payu.crashlogger.network.SentryHttpClient
import javax.net.ssl.HttpsURLConnection
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sentry.SentryServer

@RunWith(RobolectricTestRunner::class)
class CrashLoggerTest {
    @Test
    fun cacheGivesTheSavedLogsBackOnceAndEmptiesItself() {
        val cache = CrashLogCache.getInstance(ApplicationProvider.getApplicationContext())
        cache.saveLogs(JSONArray().put(JSONObject().put("message", "NPE in checkout")))
        assertEquals("NPE in checkout", cache.loadLogs().getJSONObject(0).getString("message"))
        assertEquals(0, cache.loadLogs().length())
    }

    @Test
    fun sendRequestReturnsTheServersAnswerOr_onRefusal_theBody_orNothingWhenTheConnectionDrops() {
        // Starts the local HTTPS server, which accepts key k3y; the next line makes
        // HttpsURLConnection trust its certificate.
        SentryServer("k3y").use { server ->
            HttpsURLConnection.setDefaultSSLSocketFactory(server.clientContext.socketFactory)
            val event = JSONObject().put("event_id", "e1").put("message", "crash")
            // The server answers with the event's event_id as its id.
            val answer = SentryHttpClient.sendRequest(server.url("42"), event, 5000, "k3y")
            assertEquals("e1", answer.getString("id"))
            assertEquals("crash", server.events.single().getString("message"))

            // A wrong key is refused: the event comes back unchanged and the server stores nothing
            // new.
            assertEquals(event, SentryHttpClient.sendRequest(server.url("42"), event, 5000, "wrong"))
            assertEquals(1, server.events.size)

            server.dropConnections = true
            assertEquals(0, SentryHttpClient.sendRequest(server.url("42"), event, 5000, "k3y").length())
        }
    }
}
