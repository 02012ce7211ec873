/*
 * Feeds ChallengeStatusReceiver and HeadlessStatusListener with 3DS SDK event objects and checks
 * what reaches a PayU3DS2BaseCallback that records every call in order. The receiver shares
 * startTime with the test through an AtomicReference: it reads the value to time the ACS page
 * render and resets it on a submit. It also works on HeadlessFlow's static fields, closing
 * activeTransaction and storing the ACS transaction id there. Analytics events from both classes
 * are read back from an AnalyticsServer.
 */
package com.payu.threeDS2.utils

import android.app.Activity
import com.elvevio.threeds2.sdk.Transaction
import com.elvevio.threeds2.sdk.event.ACSPageEvents
import com.elvevio.threeds2.sdk.event.ActionType
import com.elvevio.threeds2.sdk.event.CompletionEvent
import com.elvevio.threeds2.sdk.event.ErrorMessage
import com.elvevio.threeds2.sdk.event.ProtocolErrorEvent
import com.elvevio.threeds2.sdk.event.RuntimeErrorEvent
import com.elvevio.threeds2.sdk.event.UIData
import com.payu.payuanalytics.analytics.model.AnalyticsConfig
import com.payu.threedsbase.data.HeadlessData
import com.payu.threedsbase.data.ImageDetails
import com.payu.threedsbase.data.PayU3DS2ACSResponse
import com.payu.threedsbase.enums.ACSActionType
import com.payu.threedsbase.interfaces.listeners.PayU3DS2BaseCallback
import java.util.concurrent.atomic.AtomicReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import payuanalytics.AnalyticsServer

@RunWith(RobolectricTestRunner::class)
class ChallengeStatusReceiverTest {
    private val server = AnalyticsServer()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Results are stored as they are, and errors are flattened to "code message", so one list can
     * check both kinds in call order.
     */
    private val calls = mutableListOf<Any>()
    private val callback = object : PayU3DS2BaseCallback {
        override fun onSuccess(response: Any) { calls += response }
        override fun onError(errorCode: Int, errorMessage: String) { calls += "$errorCode $errorMessage" }
    }
    /**
     * Starts 300 ms in the past, so the render time logged on THREEDS_ACS_LOADED must be at least
     * 300.
     */
    private val startTime = AtomicReference<Long?>(System.currentTimeMillis() - 300)
    private val receiver = ChallengeStatusReceiver(activity, startTime, callback)
    private val image = UIData.Image("m.png", "h.png", "xh.png")
    /**
     * Each UIData.Image must map field by field to the ImageDetails with the same three names.
     * scheme and schemes pair up the same way.
     */
    private val images = ImageDetails("m.png", "h.png", "xh.png")
    private val scheme = UIData.Image("visa-m.png", "visa-h.png", "visa-xh.png")
    private val schemes = ImageDetails("visa-m.png", "visa-h.png", "visa-xh.png")

    @Before
    fun pointAtStandIn() {
        AnalyticsConfig.payuAnalyticsUrl = server.url("/merchant/MobileAnalytics")
        AnalyticsConfig.clevertapUrl = server.url("/1/upload")
        // HeadlessFlow is static, so its activity is set before any event reaches the receiver.
        HeadlessFlow.headlessActivity = activity
    }

    @After
    fun stop() = server.close()

    @Test
    fun eachChallengeEventGivesTheCallbackItsResultOrErrorCode() {
        var closed = false
        // close only flips a flag, so the test can check that the challenge events close the
        // active transaction.
        HeadlessFlow.activeTransaction = object : Transaction { override fun close() { closed = true } }
        receiver.completed(CompletionEvent("Y", null))
        // The expected codes are: cancelled gives 5 with the SDK's message, timedout gives 3 "Time
        // out", a protocol error gives 4 and a runtime error gives 6.
        receiver.cancelled(CompletionEvent(null, "User cancelled"))
        receiver.timedout()
        receiver.protocolError(ProtocolErrorEvent(ErrorMessage("Invalid CRes")))
        // A protocol error with no ErrorMessage, like the runtime error with an empty message
        // below, falls back to the generic text but keeps its code.
        receiver.protocolError(ProtocolErrorEvent(null))
        receiver.runtimeError(RuntimeErrorEvent("SDK crashed"))
        receiver.runtimeError(RuntimeErrorEvent(""))
        // uiResponseData turns into a HeadlessData with both images converted, and it also stores
        // "acs-7" as HeadlessFlow.acsTransactionId.
        receiver.uiResponseData(UIData("acs-7", "native", image, scheme))
        assertEquals(
            listOf(
                "Y", "5 User cancelled", "3 Time out", "4 Invalid CRes", "4 Something went wrong, please try again",
                "6 SDK crashed", "6 Something went wrong, please try again", HeadlessData("acs-7", "native", images, schemes)
            ), calls
        )
        assertTrue(closed)
        assertEquals("acs-7", HeadlessFlow.acsTransactionId)
    }

    @Test
    fun pageEventsLogTheRenderTimeAndRestartTheClockOnSubmit() {
        receiver.acsPageActionTaken(ACSPageEvents.THREEDS_ACS_LOADED)
        val timed = server.next(20000).events.getJSONObject(0)
        assertEquals("threeds_ch_render_time", timed.getString("event_key"))
        // sdkTime is the time elapsed since startTime, so it is at least the 300 ms head start.
        assertTrue(timed.getString("sdkTime").toLong() >= 300)
        // For the same page action, the timed PayU event is expected before the event carrying
        // evtName.
        assertEquals("THREEDS_ACS_LOADED", server.next(20000).events.getJSONObject(0).getString("evtName"))

        // Setting 0 makes a reset easy to see: after OTP_AUTO_SUBMIT, startTime must hold a
        // current timestamp.
        startTime.set(0L)
        receiver.acsPageActionTaken(ACSPageEvents.OTP_AUTO_SUBMIT)
        assertTrue(System.currentTimeMillis() - startTime.get()!! < 5000)
        assertEquals("OTP_AUTO_SUBMIT", server.next(20000).events.getJSONObject(0).getString("evtName"))
    }

    @Test
    fun headlessListenerMapsErrorCodesAndActions() {
        val listener = HeadlessStatusListener(callback, ACSActionType.SUBMIT)
        // The expected mapping is 001 to 15, 002 to 16, 003 to 18, 004 to 17, and any other code,
        // including null, to 13. The message passes through unchanged.
        for (code in listOf("001", "002", "003", "004", "999", null)) listener.onError(code, "bad $code", null)
        // A null message becomes the generic text and keeps the code's mapping, here 15.
        listener.onError("001", null, null)
        assertEquals(
            listOf("15 bad 001", "16 bad 002", "18 bad 003", "17 bad 004", "13 bad 999", "13 bad null", "15 Something went wrong, please try again"),
            calls
        )
        // Only the first error's analytics event is read. Its value is a fixed prefix, the action,
        // the code and the message, and the double space is part of the expected text.
        assertEquals("ThreeDS SDK action error  SUBMIT 001 bad 001", server.next(20000).events.getJSONObject(0).getString("event_value"))

        calls.clear()
        val uiData = UIData("acs-8", "native", image, scheme)
        listener.onSuccess("OTP verified", ActionType.SUBMIT, uiData)
        // For RESEND, the SDK's message "sent" is replaced by fixed text. SUBMIT keeps the SDK's
        // message.
        listener.onSuccess("sent", ActionType.RESEND, uiData)
        // A null UIData still gives a HeadlessData, with null ids and an ImageDetails of three
        // nulls for each image.
        listener.onSuccess(null, ActionType.CANCEL, null)
        val none = ImageDetails(null, null, null)
        assertEquals(
            listOf(
                PayU3DS2ACSResponse("OTP verified", ACSActionType.SUBMIT, HeadlessData("acs-8", "native", images, schemes)),
                PayU3DS2ACSResponse("Resend OTP successful", ACSActionType.RESEND, HeadlessData("acs-8", "native", images, schemes)),
                PayU3DS2ACSResponse(null, ACSActionType.CANCEL, HeadlessData(null, null, none, none))
            ), calls
        )
    }
}
