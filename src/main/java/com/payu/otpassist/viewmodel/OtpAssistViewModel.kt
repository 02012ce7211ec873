/*
 * Drives the OTP step of a card payment. It posts the payment data to the configured payment URL
 * and parses the reply. From there it runs a native OTP flow, hands an issuer URL or decoded ACS
 * template to the host through a fallback callback, or polls a secure transaction API while an ACS
 * page is shown. Results reach the host through OtpAssistGlobals.callback, UI state is published
 * as MutableLiveData, and network replies come back through onPayUAsyncTaskResponse, dispatched on
 * the type string each request set with setType. resetState ends every path by stopping timers and
 * pending requests and clearing the shared config and callback, so each callback call has to come
 * before it.
 */
package com.payu.otpassist.viewmodel

import android.Manifest
import android.animation.TimeAnimator
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.util.Base64
import android.webkit.CookieManager
import android.webkit.URLUtil
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.payu.otpassist.OtpAssistGlobals
import com.payu.otpassist.R
import com.payu.otpassist.apis.SecureTxnApi
import com.payu.otpassist.apis.SecureTxnPollTask
import com.payu.otpassist.models.PayUAcsRequest
import com.payu.otpassist.models.PaymentResponse
import com.payu.otpassist.network.PayUAsyncTaskResponse
import com.payu.otpassist.network.PayUNetworkData
import com.payu.otpassist.network.PayUNetworkHandler
import com.payu.otpassist.utils.Constants
import com.payu.otpassist.utils.NetworkUtils
import com.payu.otpassist.utils.ResponseUtils
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory
import com.payu.payuanalytics.analytics.model.AnalyticsType
import com.payu.payuanalytics.analytics.model.PayUAnalytics
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import kotlin.math.min
import okhttp3.Headers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * ViewModel for the OTP Assist flow.
 */
class OtpAssistViewModel(application: Application, private val analytics: PayUAnalytics) :
    AndroidViewModel(application), PayUAsyncTaskResponse, TimeAnimator.TimeListener {
    /**
     * Application context used for strings, connectivity checks, permissions and system services;
     * it lives as long as this ViewModel, unlike the activity field.
     */
    private val application: Application = application
    
    // Layout properties
    val submitButtonVisible = MutableLiveData<Boolean>()
    val inputEnabled = MutableLiveData<Boolean>()
    val errorVisible = MutableLiveData<Boolean>()
    val optionsVisible = MutableLiveData<Boolean>()
    val secureWebViewVisible = MutableLiveData<Boolean>()
    val pollingActive = MutableLiveData<Boolean>()
    val closeEnabled = MutableLiveData<Boolean>()
    val resultVisible = MutableLiveData<Boolean>()
    val cancelVisible = MutableLiveData<Boolean>()
    /**
     * Activity that launchResultActivity relaunches to deliver a response; while it is null the
     * response is only stored in pendingResponse.
     */
    var activity: Activity? = null

    // Error and status messages
    val errorMessage = MutableLiveData<String>()
    val failureMessage = MutableLiveData<String>()
    /**
     * One-off notices: no network when submitting, and a successful OTP resend.
     */
    val toastMessage = MutableLiveData<String>()

    // Button and text
    val buttonText = MutableLiveData<String>()
    val hint = MutableLiveData<String>()
    val title = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    val bankInfo = MutableLiveData<String>()
    val caption = MutableLiveData<String>()
    val timerText = MutableLiveData<String>()

    // Progress and loading
    val progressMessage = MutableLiveData<String>()
    /**
     * Bar value pushed by onTimeUpdate on every frame, rising by progressStep up to progressMax.
     */
    val progressValue = MutableLiveData<Int>()
    val pageLoading = MutableLiveData<Boolean>()

    // Visibility flags
    val dialogVisible = MutableLiveData<Boolean>()
    val resendEnabled = MutableLiveData<Boolean>()
    val acsVisible = MutableLiveData<Boolean>()

    // Data
    val transactionResponse = MutableLiveData<String>()
    val issuerUrl = MutableLiveData<String>()
    val issuerPostData = MutableLiveData<String>()
    val acsTemplate = MutableLiveData<String>()
    val logo = MutableLiveData<Drawable>()

    // Events
    val finishEvent = MutableLiveData<Boolean>()
    val timeoutEvent = MutableLiveData<Boolean>()
    val waitingFinished = MutableLiveData<Boolean>()
    val timeListener = MutableLiveData<TimeAnimator.TimeListener>()

    // Timers
    var waitingTimer: CountDownTimer? = null
    /**
     * Started with timeoutMillis when the native flow begins; resetState cancels it and clears it
     * to null, as it does the other three timers.
     */
    var timeoutTimer: CountDownTimer? = null
    var resendTimer: CountDownTimer? = null
    var submitTimer: CountDownTimer? = null
    /**
     * Current bar value advanced by onTimeUpdate; 400 steps of 25 take it from 0 to 10000.
     */
    var progress: Int = 0
    private val progressStep: Int = 25
    private val progressMax: Int = 10000
    /**
     * 180000 ms, three minutes, handed to TimeoutTimer when the native OTP flow starts.
     */
    private val timeoutMillis: Int = 180000

    // API related
    var postData: String = ""
    /**
     * Reference from the initiate reply; it is sent with each OTP submit and forms part of the
     * paytxn cancel URL.
     */
    var referenceId: String? = null
    var submitOtpUrl: String? = null
    var merchantKey: String? = null
    var txnId: String? = null
    var resendCount: Int = 1
    /**
     * Counts initiate retries; only a timeout seen while it is 0 is retried, so at most one retry
     * is made.
     */
    var retryCount: Int = 0
    /**
     * True from startPayment until the initiate reply arrives.
     */
    var initiatePending: Boolean = false
    /**
     * True while an OTP submit is in flight; the submit_otp reply branch clears it.
     */
    var submitPending: Boolean = false
    /**
     * Picks between the manual and the auto submit analytics event when the submit reply arrives.
     */
    var manualSubmit: Boolean = true
    var paymentResponse: PaymentResponse? = null
    /**
     * Shared by the initiate and submit requests, and cancelled by resetState; cancelTransaction
     * uses its own instance.
     */
    val networkHandler: PayUNetworkHandler = PayUNetworkHandler()

    // Web flow related
    var acsUrl: String = ""
    var pendingResponse: String = ""
    var lastStatus: Int = -1
    var isFlowActive: Boolean = false
    /**
     * logEvent appends it to every event value once it is set; an empty value adds no suffix.
     */
    var flowType: String = ""

    // Custom tabs related
    var customTabsClient: CustomTabsClient? = null
    var customTabsSession: CustomTabsSession? = null
    /**
     * The only package offered to CustomTabsClient.getPackageName, so custom tabs bind only when
     * this browser supports them.
     */
    val chromePackage: String = "com.android.chrome"

    /**
     * On connect it warms the browser, opens a session and hints acsUrl so the page can start
     * loading early. On disconnect it drops both references, so bindCustomTabs will bind again.
     */
    private val customTabsConnection: CustomTabsServiceConnection =
        object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(
                name: ComponentName,
                client: CustomTabsClient
            ) {
                customTabsClient = client
                client.warmup(0L)
                customTabsSession =
                    customTabsClient?.newSession(SessionCallback(this@OtpAssistViewModel))
                // Uses whatever acsUrl holds at connect time, so a bind made after
                // startSecureTxnPolling hints the ACS page.
                customTabsSession?.mayLaunchUrl(Uri.parse(acsUrl), null, null)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                customTabsClient = null
                customTabsSession = null
            }
        }

    /**
     * Posts referenceId and the OTP as a form body to submitOtpUrl, and the reply comes back in
     * the submit_otp branch of onPayUAsyncTaskResponse. With no network only a toast is shown.
     * With no submit URL yet, which is the case until a native flow sets one, nothing happens.
     */
    fun submitOtp(otp: String, manualSubmit: Boolean) {
        this.manualSubmit = manualSubmit
        if (NetworkUtils.isConnected(application)) {
            if (!submitOtpUrl.isNullOrEmpty()) {
                submitPending = true
                // SubmitTimer runs while the request is pending; the submit reply branch cancels
                // it.
                submitTimer = SubmitTimer(this).start()
                progressMessage.setValue(application.getString(R.string.payu_confirming_your_payment))

                val request = "referenceId=$referenceId&otp=$otp"

                val networkData = PayUNetworkData()
                networkData.request = request
                networkData.url = submitOtpUrl!!
                // This type string routes the reply to the submit_otp branch.
                networkData.setType("submit_otp")
                logRequest(networkData.url, networkData.request, networkData.requestType)
                networkHandler.executeApi(networkData, this)
            }
        } else {
            toastMessage.setValue(application.getString(R.string.payu_otp_no_network))
        }
    }

    /**
     * Routes a parsed initiate reply. With the secure WebView config it starts polling. Otherwise
     * a success status ends the flow at once, an Enrolled or pending enrollment goes to the native
     * OTP flow or to handleWebFlow, and any other status reports failure. Parse errors and replies
     * without transaction or otp data set errorMessage and reset.
     */
    fun handleInitiateResponse(response: String) {
        try {
            // Notify callback
            OtpAssistGlobals.callback?.onPaymentInitiate(response)

            paymentResponse = ResponseUtils.parsePaymentResponse(response)

            // Check if secure WebView should be shown
            if (OtpAssistGlobals.config != null && OtpAssistGlobals.config!!
                    .shouldShowSecureWebView
            ) {
                // Secure WebView flow
                startSecureTxnPolling(paymentResponse)
                referenceId = paymentResponse?.transaction?.referenceId
            } else {
                // Regular flow
                if (paymentResponse?.transaction != null && paymentResponse?.otp != null) {

                    val status: String? = paymentResponse?.transaction?.status

                    // Case-insensitive, so SUCCESS and success both end the flow here.
                    if ("success".equals(status, ignoreCase = true)) {
                        // Payment successful
                        OtpAssistGlobals.callback?.onPaymentSuccess(null, response)
                        vibrate()
                        resetState()
                    } else {
                        val enrollmentStatus = paymentResponse?.transaction?.enrollmentStatus
                        // Compared exactly as written, so these two spellings are the only ones
                        // that continue to an OTP or web flow.
                        if (enrollmentStatus == "Enrolled" || enrollmentStatus == "pending") {
                            val hintPrefix = paymentResponse?.otp?.hintPrefix
                            val hintSuffix = paymentResponse?.otp?.hintSuffix
                            if (hintPrefix != null && hintSuffix != null) {
                                bankInfo.setValue("$hintPrefix $hintSuffix")
                            }
                            // Without a required OTP or without a submit URL, fall back to the web flow
                            if (!(paymentResponse?.otp?.otpRequired!!) ||
                                paymentResponse?.issuer?.submitOtpUrl.isNullOrEmpty()) {
                                handleWebFlow()
                                return
                            }
                            // Native flow
                            flowType = Constants.NATIVE_FLOW
                            logEvent(
                                "otp_assist_event",
                                Constants.PAYMENT_OPTION + "_" + Constants.NATIVE_FLOW
                            )

                            transactionResponse.setValue(response)
                            resendEnabled.setValue(false)
                            // Resend stays disabled until ResendTimer runs out.
                            resendTimer = ResendTimer(this).start()

                            // Update UI
                            this.setButtonText(application.getString(R.string.payu_auto_reading_otp))
                            // Set only here, so submitOtp does nothing until a native flow has
                            // started.
                            submitOtpUrl = paymentResponse?.issuer?.submitOtpUrl
                            referenceId = paymentResponse?.transaction?.referenceId

                            // Start timeout timer
                            this@OtpAssistViewModel.timeoutTimer =
                                TimeoutTimer(this, this.timeoutMillis.toLong()).start()
                        } else {
                            // The callback runs first because resetState clears
                            // OtpAssistGlobals.callback.
                            OtpAssistGlobals.callback?.onPaymentFailure(null, response)
                            resetState()
                        }
                    }
                } else {
                    this.errorMessage.setValue("Something went wrong , please verify with your server.")
                    resetState()
                }
            }
        } catch (e: JSONException) {
            this.errorMessage.setValue("Something went wrong , please verify with your server.")
            resetState()
        }
    }

    /**
     * Acts on the envelope result status, compared case-insensitively. failed with
     * remainingAttempts above 0 keeps the flow open and shows the envelope message. failed with
     * none left, or with no count, reports failure and resets. success reports success, vibrates
     * and resets, and any other status leaves everything as it is.
     */
    fun handleSubmitOtpResponse(response: String) {
        try {
            val submitResponse = ResponseUtils.parseSubmitResponse(response)

            val envelope = submitResponse.envelope
            val result = envelope?.result

            if (result == null || result.status.isNullOrEmpty()) {
                // Missing result or status, nothing to handle
                return
            }

            if (result.status?.lowercase(Locale.ROOT) == "failed") {
                // Input is disabled and the error shown in both failed cases; only the case with
                // no attempts left goes on to reset.
                inputEnabled.setValue(false)
                errorVisible.setValue(true)
                hideSubmitButton()
                this.setButtonText(application.getString(R.string.payu_submit_otp))

                // For example, remainingAttempts 2 returns here with no reset, while 0 or null
                // continues to the failure callback.
                if (result.remainingAttempts != null && result.remainingAttempts!! > 0) {
                    if (!envelope?.message.isNullOrEmpty()) {
                        failureMessage.setValue(envelope?.message)
                    }
                    return
                }
                logEvent("trxn_status_otp_assist_sdk", "failure")
                OtpAssistGlobals.callback?.onPaymentFailure(null, response)
                resetState()
            } else if (result.status?.lowercase(Locale.ROOT) == "success") {
                logEvent("trxn_status_otp_assist_sdk", "success")
                OtpAssistGlobals.callback?.onPaymentSuccess(null, response)
                // vibrate reads the config, so it has to run before resetState clears it.
                vibrate()
                resetState()
            }
        } catch (e: JSONException) {
            // Malformed JSON is reported as 1000 without a reset, so timers and the screen stay as
            // they were.
            reportError(
                "1000",
                "Something went wong.",
                "handleSubmitOtpResponse"
            )
        }
    }

    /**
     * Sends the initiate request to config.paymentUrl with txn_s2s_flow=4 appended, a secure
     * WebView parameter when configured, and an otp_assist entry added to the SDK platform list.
     * The reply returns through the initiate_payment_response branch. With no network, no config
     * or no payment URL it reports 1001 and sends nothing.
     */
    fun startPayment(paymentData: String) {
        if (!NetworkUtils.isConnected(application) || OtpAssistGlobals
                .config == null || OtpAssistGlobals.config!!
                .paymentUrl == null
        ) {
            reportError(
                "1001",
                "No Internet",
                "startPayment"
            )
            return
        }

        // postData is kept so a gateway timeout can call this method again with the same data.
        initiatePending = true
        postData = paymentData

        // Extract key and txnid from paymentData
        val paramsMap = ResponseUtils.parseToMap(paymentData)

        var finalPostData = paymentData + "&txn_s2s_flow=4"
        if (paramsMap.containsKey("key") && paramsMap.containsKey("txnid")) {
            merchantKey = paramsMap["key"].toString()
            txnId = paramsMap["txnid"].toString()
            // Log device details

            val contextRef: WeakReference<Context?> = WeakReference<Context?>(application)
            // Device details are logged only when key and txnid are both present; any failure
            // while logging them is printed and ignored, so the payment request still goes out.
            val deviceJson = JSONObject()
            try {
                deviceJson.put("txnid", txnId)
                deviceJson.put("merchant_key", merchantKey)
                deviceJson.put("os_version", Build.VERSION.SDK_INT.toString())
                deviceJson.put("device_manufacturer", Build.MANUFACTURER)
                deviceJson.put("device_model", Build.MODEL)
                deviceJson.put("otp_assist_sdk_version", "1.5.0")
                deviceJson.put(
                    "package_name",
                    contextRef.get()!!.packageName
                )
                val deviceAnalytics =
                    AnalyticsFactory(contextRef.get()!!.applicationContext).getAnalyticsClass(
                        AnalyticsType.PAYU_DEVICE_ANALYTICS
                    )
                deviceAnalytics.log(deviceJson.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Build request based on config
        if (OtpAssistGlobals.config!!.shouldShowSecureWebView) {
            // Add secure WebView parameters
            flowType = "secure_webview_flow"
            // Only in the secure WebView flow, which also sets flowType so later events carry its
            // suffix.
            finalPostData += "&additional_param={\"seamless_sdk\":\"0\"}"
        }

        this.progressMessage.setValue(application.getString(R.string.payu_processing_your_payment))

        val networkData = PayUNetworkData()

        val requestMap = ResponseUtils.parseToMap(finalPostData)

        // An existing SDK platform value is read as a JSON array and the otp_assist entry is
        // appended, so a one-entry array becomes a two-entry one; with no value, a new one-entry
        // array is made.
        var sdkPlatform = ""
        if (requestMap.containsKey(Constants.SDK_PLATFORM_KEY)) {
            sdkPlatform = requestMap[Constants.SDK_PLATFORM_KEY]!!
        }

        try {
            val platformArray = if (!TextUtils.isEmpty(sdkPlatform))
                JSONArray(sdkPlatform) else JSONArray()
            val platformObj = JSONObject()

            platformObj.put("platform", "android")
            platformObj.put("name", "otp_assist")
            platformObj.put("version", "1.5.0")

            platformArray.put(platformObj)

            requestMap[Constants.SDK_PLATFORM_KEY] = platformArray.toString()
            networkData.request = ResponseUtils.buildQuery(requestMap)
        } catch (e: JSONException) {
            // If the existing value is not a valid JSON array, the request is built from the map
            // as it stands, without the otp_assist entry.
            networkData.request = ResponseUtils.buildQuery(requestMap)
        }

        networkData.setType("initiate_payment_response")
        networkData.url = OtpAssistGlobals.config?.paymentUrl.toString()
        logRequest(networkData.url, networkData.request, networkData.requestType)
        networkHandler.executeApi(networkData, this)

        // Set up listener for secure txn API
        SecureTxnApi.viewModel = this@OtpAssistViewModel
    }

    /**
     * Counts down config.waitingTime in ms with one tick per second and shows whole seconds left,
     * so 45500 ms left shows 45. Without a waiting time no timer starts. When it finishes it sets
     * waitingFinished and switches the button to the submit label.
     */
    fun startWaitingTimer() {
        val waitTime = OtpAssistGlobals.config?.waitingTime
        if (waitTime != null) {
            waitingTimer = object : CountDownTimer(waitTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    timerText.setValue(
                        application.getString(
                            R.string.payu_tap_to_enter_otp, (millisUntilFinished /
                                    1000)
                        )
                    )
                }

                override fun onFinish() {
                    waitingFinished.setValue(true)
                    setButtonText(application.getString(R.string.payu_submit_otp))
                }
            }.start()
        }
    }

    /**
     * Vibrates for 500 ms only if the config asks for it and the VIBRATE permission is granted.
     * API 26 and above use a one-shot VibrationEffect, older levels the duration call. Callers run
     * it before resetState because it reads the config.
     */
    fun vibrate() {
        if (OtpAssistGlobals.config?.shouldVibrateAfterPaymentSuccess == true) {
            if (ContextCompat.checkSelfPermission(
                    application,
                    Manifest.permission.VIBRATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val v = application
                    .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                if (Build.VERSION.SDK_INT >= 26) {
                    v?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    v?.vibrate(500)
                }
            }
        }
    }

    // PayUAsyncTaskResponse implementation
    override fun onPayUAsyncTaskResponse(
        requestType: String,
        response: String,
        headers: Headers?,
        responseCode: Int
    ) {
        // Every reply is logged first, with its body redacted by logResponse; types not matched
        // below, such as paytxn from cancelTransaction, stop after this log.
        logResponse(response)
        when (requestType) {
            "initiate_payment_response" -> {
                // Cleared before any check, so the flag is off whichever outcome follows.
                initiatePending = false

                // Handle no response from server
                if (responseCode == 0) {
                    // Response code 0 means no reply reached the app; it is reported as 1002 and
                    // the flow ends with no retry.
                    reportError(
                        "1002",
                        "Network timeout, please verify with your server.",
                        "checkInitiateResponse"
                    )
                    resetState()
                    return
                }

                // Check for timeout condition
                var hasTimeout = true
                try {
                    val responseData = JSONObject(response)
                    hasTimeout = responseData.has("Gateway timeout, please verify with your server.")
                } catch (e: JSONException) {
                }

                if (hasTimeout) {
                    // The first timeout resends the stored postData through startPayment, and a
                    // second one reports 1003 and resets. For example, retryCount goes from 0 to 1
                    // with a retry, and the next timeout finds 1 and fails.
                    if (retryCount == 0) {
                        // Handle first timeout - retry once
                        retryCount++
                        if (postData.length > 0) {
                            startPayment(postData)
                        }
                    } else {
                        // Handle second timeout - fail
                        reportError(
                            "1003",
                            "Gateway timeout, please verify with your server.",
                            "checkInitiateResponse"
                        )
                        resetState()
                    }
                } else {
                    // Valid response - proceed with normal payment flow
                    this.handleInitiateResponse(response)
                }
            }

            "resend_otp" -> {
                // Logged before parsing, so the resend event is recorded even if parsing fails.
                logEvent("otp_assist_event", Constants.OTP_RESEND)
                try {
                    val resendResponse = ResponseUtils.parseResend(response)
                    if (resendResponse.envelope != null && resendResponse
                            .envelope?.info?.resendCount != null
                    ) {
                        // The count comes from the server. A value of 0 or more restarts the
                        // resend cooldown and shows a toast; a negative one only leaves resend
                        // disabled.
                        resendCount = resendResponse
                            .envelope?.info?.resendCount!!
                        resendEnabled.setValue(false)
                        if (resendCount >= 0) {
                            resendEnabled.setValue(false)
                            resendTimer = ResendTimer(this).start()
                            toastMessage.setValue("Otp sent successfully!")
                        }
                    }
                } catch (e: JSONException) {
                    reportError(
                        "1000",
                        "Something went wong.",
                        "handleResendOtpResponse"
                    )
                }
            }

            "submit_otp" -> {
                // Cleared on arrival; the end of this branch sets it false again.
                submitPending = false

                // Check for network issues
                if (responseCode == 0) {
                    // Same handling as the initiate branch: 1002 and reset, and submits are never
                    // retried.
                    reportError(
                        "1002",
                        "Network timeout, please verify with your server.",
                        "checkSubmitOtpResponse"
                    )
                    resetState()
                } else {
                    // Check for timeout
                    var hasTimeout = true

                    try {
                        val responseData = JSONObject(response)
                        hasTimeout = responseData.has("Gateway timeout, please verify with your server.")
                    } catch (e: JSONException) {
                    }

                    // Unlike the initiate branch, a submit timeout is not retried.
                    if (hasTimeout) {
                        reportError(
                            "1003",
                            "Gateway timeout, please verify with your server.",
                            "checkSubmitOtpResponse"
                        )
                        resetState()
                    } else {
                        // Valid response - process OTP submission result
                        try {
                            // The event depends on the manualSubmit flag passed to submitOtp for
                            // this request.
                            if (manualSubmit) {
                                logEvent("otp_assist_event", Constants.OTP_SUBMIT_MANUALLY)
                            } else {
                                logEvent("otp_assist_event", Constants.OTP_SUBMIT_AUTO)
                            }
                            this.handleSubmitOtpResponse(response)
                        } catch (e: JSONException) {
                            reportError(
                                "1000",
                                "Something went wong.",
                                "checkSubmitOtpResponse"
                            )
                        }
                    }
                }

                // Update UI state
                submitPending = false
                // After a resetState submitTimer is already null, so this only stops the timer on
                // paths that keep the flow open, such as a failed OTP with attempts left.
                submitTimer?.cancel()
            }
        }
    }

    // TimeListener implementation
    override fun onTimeUpdate(animation: TimeAnimator?, totalTime: Long, deltaTime: Long) {
        // Called on each frame of a TimeAnimator that has this object as its listener. Each call
        // publishes progress, then either fires timeoutEvent at progressMax or adds progressStep.
        // From 0 the bar shows 0, 25 and so on, and shows 10000 on the 401st call, which also
        // fires timeoutEvent; later calls keep firing it while progress stays at the max.
        this.progressValue.setValue(progress)

        if (progress >= this.progressMax) {
            this.timeoutEvent.setValue(true)
        } else {
            // min keeps the value at or below progressMax.
            progress = min(this.progressMax, progress + this.progressStep)
        }
    }

    // Helper methods
    fun setButtonText(text: String) {
        buttonText.setValue(text)
    }

    /**
     * Keeps only the last four characters of ccnum, so 12345678 gives ****5678; a missing, null or
     * shorter value gives ****.
     */
    fun maskCardNumber(paramsMap: HashMap<String, String>): String {
        if (paramsMap.containsKey("ccnum")) {
            val cardNum = paramsMap["ccnum"]
            if (cardNum != null && cardNum.length >= 4) {
                return "****" + cardNum.takeLast(4)
            }
            return "****"
        }
        return "****"
    }

    // Logging
    fun logEvent(eventName: String, value: String) {
        // Builds one analytics JSON record and sends it through the injected analytics: txn id,
        // merchant key, event name, URL-encoded value, package, timestamp and app version. A
        // flowType suffix is added first, so the value failure with a flow set becomes failure_
        // followed by the flow constant. If building the record throws, {} is sent instead.
        var value = value
        if (!TextUtils.isEmpty(flowType)) {
            value = value + "_" + flowType
        }

        val context: Context = application
        var logData: String
        try {
            val jsonObject = JSONObject()
            jsonObject.put("txnid", txnId)
            jsonObject.put("merchant_key", merchantKey)
            jsonObject.put(Constants.EVENT_KEY, eventName)
            // URL-encoded as UTF-8, so the spaces in the api log text become +.
            jsonObject.put(Constants.VALUE, URLEncoder.encode(value, "UTF-8"))
            jsonObject.put("package_name", context.packageName)

            var timestamp: String = ""
            try {
                val date = Date(System.currentTimeMillis())
                // The pattern has no locale or zone given, so the device defaults apply.
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                timestamp = formatter.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            jsonObject.put(Constants.TIMESTAMP, timestamp)

            var versionName: String? = ""
            try {
                // A missing package leaves the version empty instead of dropping the event.
                versionName = context.packageManager
                    .getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            jsonObject.put(Constants.VERSION_CODE, versionName)
            logData = jsonObject.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            logData = "{}"
        }
        analytics.log(logData)
    }

    // Handle web flow (issuer URL or ACS template)
    fun handleWebFlow() {
        // Chooses a fallback when the native OTP flow can't run, preferring an issuer URL over an
        // ACS template. In both cases the host's shouldHandleFallback decides: true publishes the
        // data for the UI and keeps the reference id, while false or no callback resets. If
        // neither an issuer URL nor a template is present, the method returns without resetting or
        // reporting.
        val issuerUrl = paymentResponse?.issuer?.issuerUrl

        if (issuerUrl != null && !issuerUrl.isEmpty()) {
            // Show ACS WebView with issuer URL
            acsVisible.setValue(true)
            val mdValue = paymentResponse?.issuer?.acsDetails?.md
            val paReq = paymentResponse?.issuer?.acsDetails?.paReq
            val termUrl = paymentResponse?.issuer?.acsDetails?.termUrl
            // Form body for the issuer page, built from the ACS details in the order MD, PaReq,
            // TermUrl.
            val postData = "MD=$mdValue&PaReq=$paReq&TermUrl=$termUrl"

            flowType = Constants.WEB_FLOW_THROUGH_ISSUER_URL
            logEvent(
                "otp_assist_event",
                Constants.PAYMENT_OPTION + "_" + Constants.WEB_FLOW_THROUGH_ISSUER_URL
            )

            val acsRequest = PayUAcsRequest()
            acsRequest.issuerUrl = issuerUrl
            acsRequest.issuerPostData = postData
            val shouldHandleFallback: Boolean? =
                OtpAssistGlobals.callback?.shouldHandleFallback(acsRequest)

            if (shouldHandleFallback != null) {
                logEvent(
                    "otp_assist_event",
                    Constants.OTP_ASSIST_SHOULD_HANDLE_FALLBACK + "_" + shouldHandleFallback
                )
                if (shouldHandleFallback == true) {
                    // The post data is published before the URL, so an observer reacting to
                    // issuerUrl can already read issuerPostData.
                    issuerPostData.setValue(postData)
                    this.issuerUrl.setValue(issuerUrl)
                    val refId = paymentResponse?.transaction?.referenceId
                    if (!refId.isNullOrEmpty()) {
                        referenceId = refId
                    }
                } else {
                    resetState()
                }
            } else {
                resetState()
            }
        } else {
            // Try ACS template flow
            val acsTemplate = paymentResponse?.issuer?.acsTemplate

            if (acsTemplate != null && !acsTemplate.isEmpty()) {
                // Show ACS WebView with decoded template
                flowType = Constants.WEB_FLOW_THROUGH_ACS_TEMPLATE
                logEvent(
                    "otp_assist_event",
                    Constants.PAYMENT_OPTION + "_" + Constants.WEB_FLOW_THROUGH_ACS_TEMPLATE
                )
                acsVisible.setValue(true)
                var decodedTemplate: String? = null
                try {
                    // Base64 DEFAULT decoding; an invalid string throws IllegalArgumentException,
                    // which is reported as 1000 before the reset.
                    decodedTemplate = String(Base64.decode(acsTemplate, Base64.DEFAULT))
                } catch (e: IllegalArgumentException) {
                    reportError("1000", "Something went wong.", "handleWebFlow")
                    resetState()
                    return
                }

                val acsRequest = PayUAcsRequest()
                acsRequest.acsTemplate = decodedTemplate
                // postData here is the class field holding the original payment data, since the MD
                // and PaReq string exists only in the issuer URL branch.
                acsRequest.issuerPostData = postData
                val shouldHandleFallback: Boolean? =
                    OtpAssistGlobals.callback?.shouldHandleFallback(acsRequest)

                if (shouldHandleFallback != null) {
                    logEvent(
                        "otp_assist_event",
                        Constants.OTP_ASSIST_SHOULD_HANDLE_FALLBACK + "_" + shouldHandleFallback
                    )
                    if (shouldHandleFallback == true) {
                        this.acsTemplate.setValue(decodedTemplate)
                        val refId = paymentResponse?.transaction?.referenceId
                        if (!refId.isNullOrEmpty()) {
                            referenceId = refId
                        }
                    } else {
                        resetState()
                    }
                } else {
                    resetState()
                }
            }
        }
    }

    // UI helper methods for activity to call
    fun showLoading() {
        pageLoading.setValue(true)
    }

    /**
     * Logs the code and the caller name joined by |, as in 1001|startPayment, then passes the code
     * and message to the host. It does not reset; callers do that when the flow must end.
     */
    fun reportError(errorCode: String?, errorMessage: String?, function: String?) {
        logEvent("otp_assist_event", "$errorCode|$function")
        OtpAssistGlobals.callback?.onError(errorCode, errorMessage)
    }

    // State management
    fun resetState() {
        // Ends the flow: it stops all four timers, signals finishEvent, cancels the shared handler
        // and clears the global callback and config. Afterwards startPayment reports 1001 until a
        // new config is set, and any callback call is a no-op, so callers invoke callbacks first.
        timeoutTimer?.cancel()
        waitingTimer?.cancel()
        resendTimer?.cancel()
        submitTimer?.cancel()

        waitingTimer = null
        timeoutTimer = null
        resendTimer = null
        submitTimer = null

        finishEvent.setValue(true)

        // Cancel any pending network requests
        networkHandler.cancel()

        // Clear static data
        OtpAssistGlobals.callback = null

        OtpAssistGlobals.config = null
    }

    /**
     * Treats the ACS template field as a URL for the secure WebView flow. When it is valid, key
     * and txnid from config.postData go to SecureTxnApi, and one poll runs at once. A Timer then
     * runs SecureTxnPollTask every 10 s after a 10 s delay. An invalid URL reports 1004 without a
     * reset.
     */
    fun startSecureTxnPolling(response: PaymentResponse?) {
        acsVisible.setValue(true)
        acsUrl =
            ResponseUtils.normalizeUrl(response?.issuer?.acsTemplate ?: "")
        if (URLUtil.isValidUrl(acsUrl)) {
            val postData: String = OtpAssistGlobals.config?.postData ?: ""
            val paramsMap = ResponseUtils.parseToMap(postData)
            SecureTxnApi.merchantKey =
                if (paramsMap.containsKey("key")) paramsMap["key"]
                    .toString() else ""
            val txnIdValue =
                if (paramsMap.containsKey("txnid")) paramsMap["txnid"]
                    .toString() else ""

            // Format as JSON array for the API body
            val body: String =
                "{\"txnId\":[\"" + txnIdValue + "\"]}"
            SecureTxnApi.request = body
            SecureTxnApi.poll(body)
            pollingActive.setValue(true)

            // Set up polling task
            val timer = Timer()
            // The timer is stored on SecureTxnApi, not in this object.
            SecureTxnApi.pollTimer = timer
            timer.scheduleAtFixedRate(SecureTxnPollTask(), 10000, 10000) // every 10s
        } else {
            OtpAssistGlobals.callback?.onError("1004", "Acs Template url is null or empty, please verify.")
        }
    }

    // Binds to Chrome's custom tabs service when it is available
    fun bindCustomTabs(ctx: Context) {
        // Binds only once, and only when the browser package supports custom tabs; the connection
        // callback then fills in the client and the session.
        if (customTabsClient != null) return // Already bound

        val packageName = CustomTabsClient.getPackageName(ctx, listOf<String?>(chromePackage))
        if (packageName == null) return // No supporting app

        CustomTabsClient.bindCustomTabsService(
            ctx, chromePackage,
            customTabsConnection
        )
    }

    /**
     * Posts to the main looper, so this can be called from any thread even though the delivery
     * starts an activity.
     */
    fun postResponse(response: String) {
        Handler(Looper.getMainLooper()).post(Runnable {
            launchResultActivity(
                this@OtpAssistViewModel,
                response
            )
        })
    }

    /**
     * Stores the response, then restarts the current activity's own class with CLEAR_TOP and
     * SINGLE_TOP. An existing instance on top therefore gets the response extra through
     * onNewIntent instead of a new copy being made.
     */
    private fun launchResultActivity(vm: OtpAssistViewModel, response: String) {
        vm.pendingResponse = response
        val activity = vm.activity
        if (activity != null) {
            val intent = Intent(activity, activity.javaClass)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("response", response)
            activity.startActivity(intent)
        }
    }

    fun hideSubmitButton() {
        submitButtonVisible.setValue(false)
    }

    /**
     * With network and a reference id it sends a paytxn request to paymentUrl + referenceId +
     * /paytxn, carrying the payment URL's cookies. It then reports 1004 if asked and always
     * resets. Without network it reports 1001, resets, and sends nothing.
     */
    fun cancelTransaction(sendCallback: Boolean) {
        if (NetworkUtils.isConnected(application)) {
            if (!(referenceId.isNullOrEmpty()) && OtpAssistGlobals.config?.paymentUrl != null) {
                // A separate handler is used, so networkHandler.cancel() in the resetState that
                // follows does not target this request.
                val networkHandler = PayUNetworkHandler()
                val networkData = PayUNetworkData()
                networkData.url = OtpAssistGlobals.config?.paymentUrl
                    .toString() + referenceId + "/paytxn"
                networkData.setType("paytxn")

                var cookieString = ""
                try {
                    val cookieHeader = CookieManager.getInstance()
                        .getCookie(OtpAssistGlobals.config?.paymentUrl)
                    if (cookieHeader != null) {
                        val cookies = cookieHeader.split(";".toRegex()).toTypedArray()
                        // Pairs are joined again with ; and the trailing one dropped. For example,
                        // a=1; b=2 splits into a=1 and " b=2", joins to a=1; b=2; and ends as a=1;
                        // b=2.
                        for (cookie in cookies) {
                            val cookieParts = cookie.split("=".toRegex(), 2).toTypedArray()
                            cookieString += cookieParts[0] + "=" + cookieParts[1] + ";"
                        }
                    }
                    if (cookieString.isNotEmpty()) {
                        cookieString = cookieString.substring(0, cookieString.length - 1)
                    }
                } catch (e: Exception) {
                    // A failure while reading cookies is printed, and the request still goes out
                    // with whatever string was built.
                    e.printStackTrace()
                }

                // Send the cookies with the pay txn request
                networkData.cookiesList = cookieString
                logRequest(networkData.url, networkData.request, networkData.requestType)
                networkHandler.executeApi(networkData, this)
            }

            if (sendCallback) {
                // Reported before resetState, which clears the callback.
                reportError(
                    "1004",
                    "User cancelled it, please verify with your server.",
                    "cancelTransactionPayTxn"
                )
            }
            resetState()
        } else {
            reportError(
                "1001",
                "No Internet",
                "cancelTransactionPayTxn"
            )
            resetState()
        }
    }

    fun logRequest(requestUrl: String, requestBody: String, requestMethod: String) {
        // The body carries card details and OTPs, so only its presence is logged
        val loggedBody = if (requestBody.isEmpty()) "" else "[redacted]"
        // Callers pass the request type, such as submit_otp, as requestMethod.
        logEvent(
            "api",
            "Request URL: " + requestUrl + " Request Body: " + loggedBody + " Request Method: " + requestMethod
        )
    }

    // The response carries payment and OTP details, so only its presence is logged, as in logRequest
    fun logResponse(response: String) = logEvent("api", "Response: " + if (response.isEmpty()) "" else "[redacted]")
}
