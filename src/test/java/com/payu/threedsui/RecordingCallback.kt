/*
 * Test code reads calls to see which merchant callbacks fired and in what order. generateHash
 * first records the requested hashName, then replies at once through the listener, so the flow
 * under test carries on inside the same call.
 */
package com.payu.threedsui

import com.payu.threedsbase.interfaces.listeners.PayUHashGeneratedListener
import java.security.MessageDigest

/** The merchant's side in tests: records each call, and signs hashes as sha512(hashString|salt). */
class RecordingCallback : PayU3DS2PaymentCallback {
    val calls = mutableListOf<String>()

    override fun onPaymentSuccess(response: Any?) { calls += "success $response" }
    override fun onPaymentFailure(response: Any?) { calls += "failure $response" }
    override fun onPaymentCancel(isTxnInitiated: Boolean) { calls += "cancel $isTxnInitiated" }
    override fun onError(errorCode: Int, errorMessage: String) { calls += "error $errorCode $errorMessage" }

    override fun generateHash(map: HashMap<String, String>, hashGenerationListener: PayUHashGeneratedListener) {
        calls += "hash ${map["hashName"]}"
        // If hashString is missing, the template-style plus turns it into the text "null|salt"
        // rather than throwing.
        val digest = MessageDigest.getInstance("SHA-512").digest((map["hashString"] + "|salt").toByteArray())
        // Each byte becomes two lowercase hex digits. The reply is keyed by hashName, which must
        // be present or !! throws.
        hashGenerationListener.onHashGenerated(hashMapOf(map["hashName"]!! to digest.joinToString("") { "%02x".format(it) }))
    }
}
