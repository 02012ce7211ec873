package com.payu.otpassist.apis

import android.os.Handler
import android.os.Looper
import com.payu.otpassist.OtpAssistGlobals
import com.payu.otpassist.models.ApiEndpoint
import com.payu.otpassist.models.UrlType
import com.payu.otpassist.network.PayUNetworkData
import com.payu.otpassist.network.PayUNetworkHandler
import com.payu.otpassist.utils.ResponseUtils
import com.payu.otpassist.viewmodel.OtpAssistViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Timer

/**
 * The secure-WebView payment's status polling. The status API (v3 transaction) is signed: a date
 * header and an hmac authorization whose signature ([hash]) is made for that date and request on the
 * server side; [poll] stamps a new date and asks for its signature, [SecureTxnPollTask] checks
 * the status with them every tick and re-initiates before the date gets old.
 */
object SecureTxnApi {
    const val SECURE_TXN_HASH = "secure_txn_hash"

    /** The status request's body ({"txnId":["..."]}). */
    @Volatile
    var request: String? = null

    /** The merchant key, the authorization's username. */
    @Volatile
    var merchantKey: String? = null

    @Volatile
    var viewModel: OtpAssistViewModel? = null

    /**
     * Stays null until the server has signed; stop() clears it.
     */
    @Volatile
    var hash: String? = null
    @Volatile
    var date: String? = null
    @Volatile
    var elapsedSeconds: Int = 0
    @Volatile
    var retryCount: Int = 0
    var pollTimer: Timer? = null

    /** (Re-)initiates the polling: a new date, and the signature of [body] for it from the server. */
    fun poll(body: String?) {
        // Without a config nothing is sent, and date and hash keep their previous values.
        val config = OtpAssistGlobals.getConfig() ?: return
        // The Locale.US and GMT settings keep day and month names in English and the time in GMT,
        // whatever the device's settings.
        val now = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date())
        // The new date is set before its signature arrives. Until then hash still holds the
        // signature for the previous date.
        date = now
        val data = PayUNetworkData().apply {
            url = ResponseUtils.buildUrl(
                isProduction = config.isProduction(),
                type = UrlType.INFO,
                endPoint = ApiEndpoint.SECURE_TXN_HASH
            )
            // A null body is sent as an empty string.
            setRequest(body ?: "")
            type = SECURE_TXN_HASH
            contentType = "application/json"
            headers = hashMapOf("date" to now)
        }
        viewModel?.logRequest(data.url, data.request, data.requestType)
        PayUNetworkHandler().executeApi(data, SecureTxnCallback(this))
    }

    /** The transaction reached its end: polling stops and the answer goes to the hosting screen. */
    fun onResult(response: String) {
        stop()
        viewModel?.postResponse(response)
    }

    /** Polling stops and the merchant gets the error. */
    fun onError(code: Int, message: String) {
        stop()
        viewModel?.logEvent("otp_assist_event", "$code|secureTxnPolling")
        // stop() has already run; the merchant's callback is posted to the main thread.
        Handler(Looper.getMainLooper()).post { OtpAssistGlobals.callback?.onError(code.toString(), message) }
    }

    /**
     * Cancelling the timer ends further ticks, and the counters and hash are reset so the next
     * poll starts over. date is kept.
     */
    private fun stop() {
        pollTimer?.cancel()
        pollTimer = null
        elapsedSeconds = 0
        retryCount = 0
        hash = null
    }
}
