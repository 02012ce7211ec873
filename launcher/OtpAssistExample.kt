/*
 * Runs an OTP-assist payment in a Robolectric activity against a local payment server configured
 * from system properties, printing every LiveData change and callback. show sets the server's
 * behaviour and the SDK's global config and callback before the view model exists, observes its
 * MutableLiveData getters found by reflection, then starts the payment and waits on the main
 * looper. The secure flow cancels the SDK's poll timer and runs up to three poll tasks by hand;
 * the other flows submit each OTP in turn and may cancel. The terminal callbacks set done, which
 * ends the waits and loops.
 */
import android.app.Activity
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.payu.otpassist.OtpAssistGlobals
import com.payu.otpassist.PayUOtpAssistCallback
import com.payu.otpassist.PayUOtpAssistConfig
import com.payu.otpassist.apis.SecureTxnApi
import com.payu.otpassist.apis.SecureTxnPollTask
import com.payu.otpassist.models.PayUAcsRequest
import com.payu.otpassist.utils.Constants
import com.payu.otpassist.viewmodel.OtpAssistViewModel
import com.payu.payuanalytics.analytics.model.AnalyticsConfig
import com.payu.payuanalytics.analytics.model.PayUAnalytics
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import payuanalytics.AnalyticsServer
import payuotpassist.OtpAssistServer

/**
 * An OTP-assist payment (OtpAssistViewModel) against the payment server stand-in, printing each
 * LiveData of the view model as it changes, the callback's calls and the requests the server got.
 * -Dotp.flow=native|issuer_url|acs_template|secure, -Dotp.postData=..., -Dotp.accept=CODE (the OTP the
 * issuer accepts; none: unpaid), -Dotp.codes=a,b (OTPs typed in turn), -Dotp.paid=true, -Dotp.enrolled=false,
 * -Dotp.timeouts=N, -Dotp.fallback=no, -Dotp.cancel=true, -Dotp.status=pending|success|failure (secure flow).
 */
object OtpAssistExample {
    @JvmStatic
    fun show() {
        val flow = System.getProperty("otp.flow", "native")
        // use closes both servers when the block ends, including when it throws.
        OtpAssistServer("demoSalt").use { server ->
            AnalyticsServer().use { analytics ->
                AnalyticsConfig.payuAnalyticsUrl = analytics.url("/merchant/MobileAnalytics")
                Constants.INFO_TEST_URL = server.infoUrl()
                server.setOtp(System.getProperty("otp.accept"))
                // A missing property leaves paid false and enrolled true.
                server.setPaid(System.getProperty("otp.paid") == "true")
                server.setEnrolled(System.getProperty("otp.enrolled") != "false")
                server.setTimeouts(Integer.getInteger("otp.timeouts", 0))
                // Fallback is set only for the issuer_url and acs_template flows. native and
                // secure pass null.
                server.setFallback(if (flow == "issuer_url" || flow == "acs_template") flow else null)
                server.setSecureStatus(System.getProperty("otp.status", "pending"))
                val postData = System.getProperty("otp.postData",
                    "key=demoKey&txnid=txn-demo-1&amount=499.00&productinfo=plan&firstname=Asha&phone=9876543210&ccnum=5123456789012346")
                // Set by the success, failure and error callbacks and read by every wait and loop
                // below.
                var done = false
                OtpAssistGlobals.config = PayUOtpAssistConfig().apply {
                    this.postData = postData
                    paymentUrl = server.paymentUrl()
                    shouldShowSecureWebView = flow == "secure"
                }
                // The callback is installed globally before the view model is created.
                OtpAssistGlobals.callback = object : PayUOtpAssistCallback {
                    override fun onPaymentInitiate(response: String?) = println("callback onPaymentInitiate $response")
                    override fun onPaymentSuccess(merchantResponse: String?, payUResponse: String?) =
                        println("callback onPaymentSuccess $payUResponse").also { done = true }
                    override fun onPaymentFailure(merchantResponse: String?, payUResponse: String?) =
                        println("callback onPaymentFailure $payUResponse").also { done = true }
                    override fun shouldHandleFallback(payUAcsRequest: PayUAcsRequest): Boolean {
                        val accept = System.getProperty("otp.fallback") != "no"
                        println("callback shouldHandleFallback(issuerUrl=${payUAcsRequest.issuerUrl}, acsTemplate=${payUAcsRequest.acsTemplate}) -> $accept")
                        return accept
                    }
                    override fun onError(errorCode: String?, errorMessage: String?) =
                        println("callback onError $errorCode $errorMessage").also { done = true }
                }
                val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
                val vm = OtpAssistViewModel(activity.application, PayUAnalytics())
                vm.activity = activity
                // Each public no-argument getter declared as returning MutableLiveData is observed
                // forever. The printed name is the getter name without get, with a lowercase first
                // letter; for example, getAcsVisible prints as acsVisible. timeListener is
                // skipped.
                for (getter in vm.javaClass.methods) {
                    if (getter.returnType != MutableLiveData::class.java || getter.parameterCount != 0) continue
                    val name = getter.name.removePrefix("get").replaceFirstChar { it.lowercase() }
                    if (name == "timeListener") continue
                    @Suppress("UNCHECKED_CAST")
                    (getter.invoke(vm) as MutableLiveData<Any?>).observeForever { println("  $name = $it") }
                }

                // Polls every 10 ms, idling the main looper, until the condition holds or millis
                // pass. It returns silently on timeout.
                fun await(millis: Long = 5000, condition: () -> Boolean) {
                    val end = System.currentTimeMillis() + millis
                    while (!condition() && System.currentTimeMillis() < end) {
                        Thread.sleep(10)
                        shadowOf(Looper.getMainLooper()).idle()
                    }
                }
                println("startPayment($postData)")
                vm.startPayment(postData)
                // The wait ends on a terminal callback, an OTP screen response, a visible ACS page
                // or a finish event.
                await { done || vm.transactionResponse.value != null || vm.acsVisible.value == true || vm.finishEvent.value == true }
                if (flow == "secure" && SecureTxnApi.pollTimer != null) {
                    // Cancelling the SDK's timer stops background polling, so each poll below runs
                    // on this thread. The hash must be set before a poll can be made.
                    SecureTxnApi.pollTimer!!.cancel()
                    await { SecureTxnApi.hash != null }
                    // Makes at most three ticks and stops early once the SDK starts an activity.
                    // peek leaves that intent in place for nextStartedActivity below.
                    for (tick in 1..3) {
                        if (shadowOf(activity).peekNextStartedActivity() != null) break
                        println("poll tick $tick")
                        val before = server.requests.size
                        SecureTxnPollTask().run()
                        await { server.requests.size > before }
                        await(500) { shadowOf(activity).peekNextStartedActivity() != null }
                    }
                    shadowOf(activity).nextStartedActivity?.let { println("hosting activity restarted with response ${it.getStringExtra("response")}") }
                } else if (vm.transactionResponse.value != null) {
                    // The codes default to 111111. Each one is submitted in turn until a terminal
                    // callback arrives or cancel is requested.
                    for (code in System.getProperty("otp.codes", "111111").split(",")) {
                        if (done || System.getProperty("otp.cancel") == "true") break
                        println("submitOtp($code)")
                        vm.submitOtp(code, true)
                        // The next code waits until the submission is no longer pending.
                        await { done || !vm.submitPending }
                    }
                    // Cancelling waits until the server has recorded the cancel request.
                    if (!done && System.getProperty("otp.cancel") == "true") {
                        println("cancelTransaction(true)")
                        vm.cancelTransaction(true)
                        await { server.cancelled.isNotEmpty() }
                    }
                }
                println("the server received:")
                server.requests.forEach { println("  ${it.path} ${it.body}") }
            }
        }
    }
}
