/*
 * Reports a 3-D Secure call's outcome: a result object, or an error code and message.
 */
package com.payu.threedsbase.interfaces.listeners

interface PayU3DS2BaseCallback {
    fun onSuccess(response: Any)

    fun onError(errorCode: Int, errorMessage: String)
}
