/*
 * Sets up each OTP assist test with fresh local payment and analytics servers, a view model, and a
 * config and callback installed in OtpAssistGlobals. Every callback call is logged as a string, so
 * tests can compare the whole sequence. Helpers run the main looper while network answers arrive,
 * cut the network off, and run a payment up to the OTP screen.
 */
package com.payu.otpassist

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.payu.otpassist.models.PayUAcsRequest
import com.payu.otpassist.utils.Constants
import com.payu.otpassist.viewmodel.OtpAssistViewModel
import com.payu.payuanalytics.analytics.model.AnalyticsConfig
import com.payu.payuanalytics.analytics.model.PayUAnalytics
import org.junit.After
import org.robolectric.Shadows.shadowOf
import payuanalytics.AnalyticsServer
import payuotpassist.OtpAssistServer

/** A view model, the stand-ins, a config pointed at them and a callback that records its calls. */
abstract class OtpAssistTestBase {
    val server = OtpAssistServer("salt1")
    /**
     * The analytics URL is a global setting, pointed at this test's server when the field is
     * built.
     */
    val analytics = AnalyticsServer().also { AnalyticsConfig.payuAnalyticsUrl = it.url("/merchant/MobileAnalytics") }
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    val vm = OtpAssistViewModel(app, PayUAnalytics())
    val calls = mutableListOf<String>()
    /**
     * This is what shouldHandleFallback answers; tests set it to false to refuse the web fallback.
     */
    var fallbackAnswer = true
    var acsRequest: PayUAcsRequest? = null
    /**
     * The phone ends in 3210 and txnid is txn1, values the tests look for in masked text and in
     * server requests.
     */
    val postData = "key=mKey&txnid=txn1&amount=10.00&phone=9876543210&ccnum=5123456789012346"
    val config = PayUOtpAssistConfig().apply { this.postData = this@OtpAssistTestBase.postData; paymentUrl = server.paymentUrl() }

    val callback = object : PayUOtpAssistCallback {
        override fun onPaymentInitiate(response: String?) { calls += "initiate" }
        override fun onPaymentSuccess(merchantResponse: String?, payUResponse: String?) { calls += "success" }
        override fun onPaymentFailure(merchantResponse: String?, payUResponse: String?) { calls += "failure" }
        override fun shouldHandleFallback(payUAcsRequest: PayUAcsRequest): Boolean {
            acsRequest = payUAcsRequest
            calls += "fallback?"
            return fallbackAnswer
        }
        override fun onError(errorCode: String?, errorMessage: String?) {
            // onError must run on the main thread. Otherwise check throws, the call is never
            // logged, and any test waiting on it fails.
            check(Looper.getMainLooper().isCurrentThread)
            calls += "error $errorCode $errorMessage"
        }
    }

    init {
        // Points the global info URL at this test's server before the config is installed.
        Constants.INFO_TEST_URL = server.infoUrl()
        restore()
    }

    /** Sets the config and callback (again: the view model clears them when a payment ends). */
    fun restore() {
        OtpAssistGlobals.config = config
        OtpAssistGlobals.callback = callback
    }

    @After
    fun closeServers() {
        server.close()
        analytics.close()
    }

    /** Runs the main looper until [done] holds (answers come from OkHttp's threads). */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun disconnect() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Leaves no active network, which the tests expect to produce the No Internet error.
        shadowOf(manager).setActiveNetworkInfo(null)
    }

    /** Starts the payment and waits for the native OTP screen. */
    fun startToOtpScreen() {
        vm.startPayment(postData)
        await { vm.transactionResponse.value != null }
    }
}
