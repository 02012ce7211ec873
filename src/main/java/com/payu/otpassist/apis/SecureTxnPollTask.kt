/*
 * Runs one tick of the secure-transaction status poll on a timer, with all of its state kept in
 * SecureTxnApi. Each tick counts elapsed time and fails with a timeout once past 90. When a hash
 * is present, the tick sends a signed POST whose result goes to SecureTxnCallback. Without a hash
 * it waits up to five ticks before failing. At fixed intervals it also schedules a reset that
 * clears the hash and polls again.
 */
package com.payu.otpassist.apis

import android.os.Handler
import android.os.Looper
import com.payu.otpassist.OtpAssistGlobals
import com.payu.otpassist.models.ApiEndpoint
import com.payu.otpassist.models.ErrorResponse
import com.payu.otpassist.models.UrlType
import com.payu.otpassist.network.PayUNetworkData
import com.payu.otpassist.network.PayUNetworkHandler
import com.payu.otpassist.utils.ResponseUtils
import java.util.TimerTask

internal class SecureTxnPollTask : TimerTask() {
    override fun run() {
        // The test reads elapsedSeconds before this tick's increment and skips 0, so with a hash
        // it matches at 23, 46 and so on; the reset runs on the main thread half a second later.
        if (SecureTxnApi.elapsedSeconds != 0 && SecureTxnApi.elapsedSeconds % 23 == 0 && !SecureTxnApi.hash.isNullOrEmpty()) {
            // Every 23 ticks, clear the hash and re-initiate the API.
            Handler(Looper.getMainLooper()).postDelayed({ reset() }, 500)
        }
        // Counting from 0, the tick that raises the count from 90 to 91 reports code 1005, and
        // that check comes before any hash handling.
        SecureTxnApi.elapsedSeconds++
        if (SecureTxnApi.elapsedSeconds > 90) {
            SecureTxnApi.onError(1005, "Api is timed-out")
            return
        }
        if (!SecureTxnApi.hash.isNullOrEmpty()) {
            val secureHash = SecureTxnApi.hash!!
            val params = ResponseUtils.parseToMap(
                OtpAssistGlobals.getConfig()?.getPostData() ?: ""
            )
            // These presence checks read the key from the config's post data, while the
            // authorization header below uses SecureTxnApi.merchantKey.
            val merchantKey: String? = params["key"]
            val txnId: String? = params["txnid"]
            var errorResponse: ErrorResponse? = null
            if (merchantKey.isNullOrEmpty()) {
                errorResponse = ErrorResponse()
                errorResponse.code = 1002
                errorResponse.message = "Merchant key is null or empty, please verify."
            } else if (txnId.isNullOrEmpty()) {
                errorResponse = ErrorResponse()
                errorResponse.code = 1003
                errorResponse.message = "TxnId is null or empty, please verify."
            }
            if (errorResponse != null) {
                SecureTxnApi.onError(errorResponse.code!!, errorResponse.message!!)
                return
            }

            // Now we've validated all the mandatory fields to build our Json request
            OtpAssistGlobals.getConfig()?.let {
                val url = ResponseUtils.buildUrl(
                    isProduction = it.isProduction(),
                    type = UrlType.INFO,
                    endPoint = ApiEndpoint.CHECK_SECURE_TXN
                )
                val payUNetworkData = PayUNetworkData().apply {
                    setUrl(url)
                    setRequest(SecureTxnApi.request ?: "")
                    setTimeOut(5)
                    setContentType("application/json")
                    setRequestType("POST")
                }

                val headers = hashMapOf<String, String>()
                headers["date"] = SecureTxnApi.date ?: ""

                // The precomputed hash serves as the sha512 signature, and the header names date
                // as the signed header, which is why the date header is set just above.
                headers["authorization"] =
                    "hmac username=\"" + SecureTxnApi.merchantKey + "\", algorithm=\"sha512\", headers=\"date\", signature=\"" + secureHash + "\""
                payUNetworkData.setHeaders(headers)
                PayUNetworkHandler().apply {
                    SecureTxnApi.viewModel?.logRequest(
                        requestUrl = payUNetworkData.getUrl(),
                        requestBody = payUNetworkData.getRequest(),
                        requestMethod = payUNetworkData.getRequestType()
                    )
                    executeApi(payUNetworkData, SecureTxnCallback(SecureTxnApi))
                }
            }
        } else if (SecureTxnApi.retryCount < 5){
            SecureTxnApi.retryCount++
        } else {
            SecureTxnApi.onError(1001, "Hash is null or empty, please verify.")
        }
    }

    companion object {
        private fun reset() {
            SecureTxnApi.retryCount = 0
            SecureTxnApi.hash = null
            SecureTxnApi.poll(SecureTxnApi.request)
        }
    }
}
