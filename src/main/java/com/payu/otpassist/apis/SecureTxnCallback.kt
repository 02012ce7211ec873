package com.payu.otpassist.apis

import com.payu.otpassist.network.PayUAsyncTaskResponse
import okhttp3.Headers
import org.json.JSONException
import org.json.JSONObject

/**
 * Answers of the secure-transaction API: a signature for [SecureTxnApi.hash], or a status check, which
 * ends the polling once the transaction is final (success or failure); pending checks and failed
 * requests leave it to the next tick.
 */
internal class SecureTxnCallback(private val api: SecureTxnApi) : PayUAsyncTaskResponse {
    override fun onPayUAsyncTaskResponse(requestType: String, response: String, headers: Headers?, responseCode: Int) {
        api.viewModel?.logResponse(response)
        // Non-200 answers are only logged; polling goes on at the next tick.
        if (responseCode != 200) return
        try {
            val json = JSONObject(response)
            if (requestType == SecureTxnApi.SECURE_TXN_HASH) {
                val hash = json.optString("hash")
                // An answer without a hash keeps the previous signature.
                if (hash.isNotEmpty()) api.hash = hash
            } else {
                // Only result[0].status counts. A missing or other value, such as pending, leaves
                // polling running, and invalid JSON is ignored.
                val status = json.optJSONArray("result")?.optJSONObject(0)?.optString("status")
                if (status.equals("success", true) || status.equals("failure", true)) api.onResult(response)
            }
        } catch (e: JSONException) {
        }
    }
}
