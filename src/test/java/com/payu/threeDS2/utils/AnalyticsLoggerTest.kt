/*
 * Checks that the two logging entry points post their events to the URLs held in AnalyticsConfig.
 * PayUAnalyticsLogger sends EventAnalytics commands to the merchant analytics path, and
 * AnalyticsLogger sends uploads to the clevertap URL. Setup points both URLs at an AnalyticsServer
 * and puts a transaction id and merchant key on PayUConfig, which the loggers copy into each
 * event. Each test then reads the requests back from the server and expects them in the order they
 * were logged.
 */
package com.payu.threeDS2.utils

import android.app.Activity
import com.payu.payuanalytics.analytics.model.AnalyticsConfig
import com.payu.threeDS2.config.PayUConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import payuanalytics.AnalyticsServer

@RunWith(RobolectricTestRunner::class)
class AnalyticsLoggerTest {
    private val server = AnalyticsServer()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun pointAtStandIn() {
        // Both URLs and the PayUConfig ids are shared static state that
        // ChallengeStatusReceiverTest also sets, so they are reset before every test.
        AnalyticsConfig.payuAnalyticsUrl = server.url("/merchant/MobileAnalytics")
        AnalyticsConfig.clevertapUrl = server.url("/1/upload")
        PayUConfig.transactionId = "txn42"
        PayUConfig.merchantKey = "mKey"
    }

    @After
    fun stop() = server.close()

    @Test
    fun payuEventsReachTheAnalyticsServerWithThePaymentAndTheTiming() {
        PayUAnalyticsLogger.logEvent(activity, "ThreeDS SDK headless", "action error")
        PayUAnalyticsLogger.logTimedEvent(activity, "Challenge Flow", "Response Y", 1234)

        // next(20000) waits for the next request, with 20000 as its limit. The plain event is
        // logged first, so it must come back first.
        val plain = server.next(20000)
        assertEquals("/merchant/MobileAnalytics", plain.path)
        assertEquals("EventAnalytics", plain.command)
        val event = plain.events.getJSONObject(0)
        assertEquals("ThreeDS SDK headless", event.getString("event_key"))
        assertEquals("action error", event.getString("event_value"))
        // txnid is not passed to logEvent. It comes from PayUConfig.transactionId, which setup
        // sets.
        assertEquals("txn42", event.getString("txnid"))
        // An untimed event must leave the sdkTime key out entirely rather than send an empty
        // value.
        assertFalse(event.has("sdkTime"))

        val timed = server.next(20000).events.getJSONObject(0)
        assertEquals("Challenge Flow", timed.getString("event_key"))
        // The Long duration 1234 arrives in the JSON as the string "1234".
        assertEquals("1234", timed.getString("sdkTime"))
    }

    @Test
    fun clevertapEventCarriesIdentityAccountAndOnlyTheGivenFields() {
        AnalyticsLogger.logEvent(activity, "SUBMIT_OTP", "success", true)
        AnalyticsLogger.logEvent(activity, "THREEDS_ACS_LOADED")

        val request = server.next(20000)
        assertEquals("/1/upload", request.path)
        assertEquals("YOUR_CLEVERTAP_ACCOUNT_ID", request.accountId)
        assertEquals("YOUR_CLEVERTAP_PASSCODE", request.passcode)
        val event = request.events.getJSONObject(0)
        assertEquals("SUBMIT_OTP", event.getString("evtName"))
        // identity is the transaction id followed directly by the merchant key, with no separator:
        // "txn42" + "mKey".
        assertEquals("txn42mKey", event.getString("identity"))
        val data = event.getJSONObject("evtData")
        assertEquals("success", data.getString("status"))
        assertEquals(true, data.getBoolean("Is Seamless"))
        // The transaction id appears again inside evtData, under a label with spaces.
        assertEquals("txn42", data.getString("Transaction identifier"))

        val bare = server.next(20000).events.getJSONObject(0).getJSONObject("evtData")
        // The one-argument call must leave out status and Is Seamless, not send default values.
        assertFalse(bare.has("status"))
        assertFalse(bare.has("Is Seamless"))
    }
}
