/*
 * Exercises OtpAssistViewModel against the local payment server. It covers starting a payment, the
 * native OTP screen, OTP submission, the web fallbacks, cancelling, handing the result to the
 * activity, analytics and the timers. Most tests wait on a view model value or the callback log,
 * then compare the log. Tests that run a second payment call restore first, since a finished
 * payment leaves OtpAssistGlobals empty.
 */
package com.payu.otpassist.viewmodel

import android.animation.TimeAnimator
import android.app.Activity
import android.os.Looper
import android.webkit.CookieManager
import com.payu.otpassist.OtpAssistGlobals
import com.payu.otpassist.OtpAssistTestBase
import java.time.Duration
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtpAssistViewModelTest : OtpAssistTestBase() {

    @Test
    fun startPaymentPostsTheS2sFlowAndShowsTheNativeOtpScreen() {
        startToOtpScreen()
        // The phone 9876543210 is masked to its last four digits, XXXXXX3210.
        assertEquals("OTP sent to XXXXXX3210", vm.bankInfo.value)
        assertEquals("Auto-reading OTP", vm.buttonText.value)
        assertEquals(false, vm.resendEnabled.value)
        assertNotNull(vm.resendTimer)
        assertNotNull(vm.timeoutTimer)
        assertEquals(listOf("initiate"), calls)
        // The payment post must ask for flow 4 and list otp_assist in sdk_platform, a URL-encoded
        // JSON array.
        val sent = server.requests[0].body
        assertTrue(sent, sent.contains("txn_s2s_flow=4"))
        val platform = JSONArray(java.net.URLDecoder.decode(sent.substringAfter("sdk_platform=").substringBefore("&"), "UTF-8"))
        assertEquals("otp_assist", platform.getJSONObject(0).getString("name"))
    }

    @Test
    fun startPaymentKeepsTheSdkPlatformsGiven() {
        // The post data already names a checkout platform, and otp_assist is appended after it
        // rather than replacing it.
        vm.startPayment("$postData&sdk_platform=%5B%7B%22name%22%3A%22checkout%22%7D%5D")
        await { server.requests.isNotEmpty() }
        val sent = server.requests[0].body
        val platform = JSONArray(java.net.URLDecoder.decode(sent.substringAfter("sdk_platform=").substringBefore("&"), "UTF-8"))
        assertEquals(listOf("checkout", "otp_assist"), (0 until platform.length()).map { platform.getJSONObject(it).getString("name") })
    }

    @Test
    fun startPaymentEndsAtOnceWhenPaidOrNotEnrolled() {
        server.setPaid(true)
        vm.startPayment(postData)
        // A paid transaction ends at once with success, and the globals are cleared.
        await { vm.finishEvent.value == true }
        assertEquals(listOf("initiate", "success"), calls)
        assertNull(OtpAssistGlobals.callback)
        assertNull(OtpAssistGlobals.config)

        restore()
        server.setPaid(false)
        // A transaction that is not enrolled ends with failure instead.
        server.setEnrolled(false)
        // Reset so that the await below waits for this second payment to finish.
        vm.finishEvent.value = false
        vm.startPayment(postData)
        await { vm.finishEvent.value == true }
        assertEquals(listOf("initiate", "success", "initiate", "failure"), calls)
    }

    @Test
    fun startPaymentReportsNoNetworkAndNoAnswer() {
        disconnect()
        vm.startPayment(postData)
        // Without a network the error is reported at once, before any request, so no await is
        // needed.
        assertEquals(listOf("error 1001 No Internet"), calls)
        assertTrue(server.requests.isEmpty())

        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(
            org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED
            )
        )
        // Nothing listens on port 1, so the post fails and is reported as a network timeout.
        config.paymentUrl = "http://127.0.0.1:1/"
        vm.startPayment(postData)
        await { calls.size > 1 }
        assertEquals("error 1002 Network timeout, please verify with your server.", calls[1])
    }

    @Test
    fun startPaymentRetriesOneGatewayTimeoutOnly() {
        // One gateway timeout is retried, and the second post reaches the OTP screen.
        server.setTimeouts(1)
        startToOtpScreen()
        assertEquals(2, server.requests.size)

        restore()
        // Two timeouts in a row give error 1003 after the retry.
        server.setTimeouts(2)
        vm.startPayment(postData)
        await { calls.any { it.startsWith("error") } }
        assertEquals(listOf("initiate", "error 1003 Gateway timeout, please verify with your server."), calls)
    }

    @Test
    fun submitOtpWrongThenRightPays() {
        server.setOtp("123456")
        startToOtpScreen()
        // 111111 is wrong, so the screen shows the attempts left, disables input and shows the
        // error. The post sends the referenceId and OTP as form fields.
        vm.submitOtp("111111", true)
        await { vm.failureMessage.value != null }
        assertEquals("Incorrect OTP, 2 attempt(s) left", vm.failureMessage.value)
        assertEquals(false, vm.inputEnabled.value)
        assertEquals(true, vm.errorVisible.value)
        assertEquals("referenceId=ref1&otp=111111", server.requests.last().body)

        vm.submitOtp("123456", false)
        await { calls.size > 1 }
        assertEquals(listOf("initiate", "success"), calls)
        assertEquals(true, vm.finishEvent.value)
    }

    @Test
    fun submitOtpWithoutAttemptsLeftFailsAndWithoutNetworkSaysSo() {
        // With one attempt left, a wrong OTP uses it up and the payment fails without a failure
        // message.
        server.setAttempts(1)
        startToOtpScreen()
        vm.submitOtp("111111", true)
        await { calls.size > 1 }
        assertEquals(listOf("initiate", "failure"), calls)
        assertNull(vm.failureMessage.value)

        disconnect()
        // Without a network the submission goes no further, and a toast says so.
        vm.submitOtp("111111", true)
        assertEquals("No internet connection, please check your network and try again.", vm.toastMessage.value)
    }

    @Test
    fun webFallbackPostsTheIssuerPageWhenAccepted() {
        // The server answers with an issuer URL and the callback agrees. The view model then
        // builds a form post for the issuer with MD, PaReq and TermUrl.
        server.setFallback("issuer_url")
        vm.startPayment(postData)
        await { vm.issuerUrl.value != null }
        assertEquals(server.url("/acs"), acsRequest!!.issuerUrl)
        assertTrue(vm.issuerPostData.value!!.matches(Regex("MD=ref1&PaReq=.+&TermUrl=.+/term")))
        assertEquals("ref1", vm.referenceId)
        assertEquals(listOf("initiate", "fallback?"), calls)
    }

    @Test
    fun webFallbackWhenTheRequiredOtpHasNoSubmitUrl() {
        // otpRequired with no URL to submit the OTP to falls back to the issuer page. The response
        // is fed directly, without a request.
        vm.handleInitiateResponse("{\"transaction\":{\"referenceId\":\"ref9\",\"enrollmentStatus\":\"Enrolled\"}," +
            "\"otp\":{\"otpRequired\":true},\"issuer\":{\"issuerUrl\":\"http://127.0.0.1:1/acs\"}}")
        assertEquals("http://127.0.0.1:1/acs", vm.issuerUrl.value)
        assertEquals(listOf("initiate", "fallback?"), calls)
    }

    @Test
    fun webFallbackDecodesTheAcsTemplateOrEndsWhenRefused() {
        server.setFallback("acs_template")
        vm.startPayment(postData)
        await { vm.acsTemplate.value != null }
        // The ACS template is decoded into an HTML form that posts to the server's /acs.
        assertTrue(vm.acsTemplate.value!!.startsWith("<form action=\"" + server.url("/acs")))

        restore()
        // Refusing the fallback ends the payment and clears the callback.
        fallbackAnswer = false
        vm.startPayment(postData)
        await { vm.finishEvent.value == true }
        assertNull(OtpAssistGlobals.callback)
    }

    @Test
    fun cancelTransactionPostsTheCookiesAndReports1004() {
        startToOtpScreen()
        // The cookie set for the payment URL must go out with the cancellation, keyed by the
        // reference ref1.
        CookieManager.getInstance().setCookie(config.paymentUrl, "PAYUID=abc")
        vm.cancelTransaction(true)
        await { server.cancelled.isNotEmpty() }
        assertEquals(mapOf("ref1" to "PAYUID=abc"), server.cancelled)
        assertEquals("error 1004 User cancelled it, please verify with your server.", calls.last())
        assertEquals(true, vm.finishEvent.value)
    }

    @Test
    fun cancelTransactionQuietlyOrWithoutNetwork() {
        startToOtpScreen()
        restore()
        // false cancels without reporting an error to the callback.
        vm.cancelTransaction(false)
        await { server.cancelled.isNotEmpty() }
        assertEquals(listOf("initiate"), calls)

        restore()
        disconnect()
        // Even a quiet cancel reports No Internet when there is no network.
        vm.cancelTransaction(false)
        assertEquals(listOf("initiate", "error 1001 No Internet"), calls)
    }

    @Test
    fun resultReachesTheHostingActivityAndEventsTheAnalytics() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        vm.activity = activity
        // The response reaches the activity as an intent for the activity's own class, with a
        // response extra.
        vm.postResponse("{\"status\":\"success\"}")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("{\"status\":\"success\"}", intent.getStringExtra("response"))
        assertEquals(activity.javaClass.name, intent.component!!.className)

        startToOtpScreen()
        // Collects up to 20 analytics events, waiting up to 10 seconds for each; generateSequence
        // stops early at the first null.
        val events = generateSequence { analytics.next(10000) }.take(20).toList()
        assertEquals("DeviceAnalytics", events[0].command)
        assertEquals("txn1", events[0].events.getJSONObject(0).getString("txnid"))
        val values = events.drop(1).map { it.events.getJSONObject(0).getString("event_value") }
        // Logged request bodies and responses appear only as a redacted marker, and fields such as
        // otpRequired never appear.
        assertTrue(values.toString(), values.any { it.contains("Request+Body%3A+%5Bredacted%5D") })
        assertTrue(values.toString(), values.any { it.contains("Response%3A+%5Bredacted%5D") } && values.none { it.contains("otpRequired") })
        assertTrue(values.toString(), values.contains("payment_option_native_flow_native_flow"))
    }

    @Test
    fun waitingTimerCountsDownAndProgressTimesOut() {
        config.waitingTime = 3000L
        vm.startWaitingTimer()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // With a 3000 ms waiting time, 2 whole seconds remain after 1.1 s.
        assertEquals("Tap to enter OTP manually (2 s)", vm.timerText.value)
        // Once the 3 s have passed, the wait ends and the button switches to manual submission.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(true, vm.waitingFinished.value)
        assertEquals("Submit OTP", vm.buttonText.value)

        val animator = TimeAnimator()
        vm.progress = 9975
        // From 9975, the first 16 ms update raises no timeout; the second brings progress to 10000
        // and sets timeoutEvent.
        vm.onTimeUpdate(animator, 0, 16)
        assertEquals(null, vm.timeoutEvent.value)
        vm.onTimeUpdate(animator, 16, 16)
        assertEquals(10000, vm.progressValue.value)
        assertEquals(true, vm.timeoutEvent.value)
    }
}
