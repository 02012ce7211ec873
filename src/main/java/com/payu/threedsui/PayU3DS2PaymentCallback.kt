package com.payu.threedsui

import com.payu.threedsbase.interfaces.listeners.PayUHashGeneratedListener

/** The merchant's callback of a 3-D Secure payment. */
interface PayU3DS2PaymentCallback {
    fun onPaymentSuccess(response: Any?)

    fun onPaymentFailure(response: Any?)

    fun onPaymentCancel(isTxnInitiated: Boolean)

    fun onError(errorCode: Int, errorMessage: String)

    /** Asks the merchant's server for a hash: [map] holds the hash name and the string to sign. */
    fun generateHash(map: HashMap<String, String>, hashGenerationListener: PayUHashGeneratedListener)
}
