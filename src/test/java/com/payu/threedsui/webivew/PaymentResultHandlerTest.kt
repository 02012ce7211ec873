/*
 * Checks PaymentResultHandler, which a result page calls through a JavaScript bridge, against a
 * RecordingCallback and ApiLayerStandIn installed in SdkUiInitializer. Success and failure reports
 * are held back for the config's merchantResponseTimeout before they reach the callback and finish
 * the activity, while cancel finishes at once. waitMs advances the main looper's clock to step
 * through that delay.
 */
package com.payu.threedsui.webivew

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import com.payu.threedsui.RecordingCallback
import com.payu.threedsui.SdkUiInitializer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import payu3ds.ApiLayerStandIn

@RunWith(RobolectricTestRunner::class)
class PaymentResultHandlerTest {
    private val api = ApiLayerStandIn(com.payu.paymentparamhelper.PaymentParams()).also { SdkUiInitializer.apiLayer = it }
    private val callback = RecordingCallback().also { SdkUiInitializer.callback = it }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val handler = PaymentResultHandler(activity)

    private fun waitMs(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun resultPageSuccessIsDeliveredAfterTheMerchantTimeout() {
        api.config.merchantResponseTimeout = 3000
        val webView = WebView(activity)
        webView.addJavascriptInterface(handler, "PayU")
        // A page's bridge call runs on the WebView's own thread, which has no Looper.
        val bridge = Thread { (shadowOf(webView).getJavascriptInterface("PayU") as PaymentResultHandler).onSuccess("{\"status\":\"success\"}") }
        var failure: Throwable? = null
        // An exception on the bridge thread would not fail the test by itself, so it is captured
        // and checked after join.
        bridge.setUncaughtExceptionHandler { _, e -> failure = e }
        bridge.start()
        bridge.join()
        assertEquals(null, failure)
        // At 2500 ms of a 3000 ms timeout nothing has been delivered, and the next 1000 ms takes
        // it past the timeout.
        waitMs(2500)
        assertTrue(callback.calls.isEmpty())
        assertFalse(activity.isFinishing)
        waitMs(1000)
        // The callback gets a map holding the page's text as merchantResponse and no payUResponse.
        assertEquals(listOf("success {merchantResponse={\"status\":\"success\"}, payUResponse=null}"), callback.calls)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun merchantAndPayuFailuresAreDeliveredAsFailure() {
        handler.onFailure("merchant says no")
        // The first delivered failure must carry the merchant text and the PayU JSON side by side.
        handler.onPayuFailure("{\"error\":\"E308\"}")
        // Waits one second past whatever timeout the config holds by default.
        waitMs(api.config.merchantResponseTimeout + 1000)
        assertEquals("failure {merchantResponse=merchant says no, payUResponse={\"error\":\"E308\"}}", callback.calls.first())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelFinishesTheActivityCancelled() {
        // Cancel does not wait: the result code, the finish and the toast all happen during the
        // call, and no callback is made.
        handler.onCancel()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        assertEquals("User cancelled it, please verify with your server.", ShadowToast.getTextOfLatestToast())
        assertTrue(callback.calls.isEmpty())
    }
}
