package com.payu.otpassist

import com.payu.otpassist.models.PayUAcsRequest

/** The merchant's side of an OTP-assist payment. Responses are the payment server's answers as text. */
interface PayUOtpAssistCallback {
    /** The initiate-payment answer, before it is handled. */
    fun onPaymentInitiate(response: String?)

    fun onPaymentSuccess(merchantResponse: String?, payUResponse: String?)

    fun onPaymentFailure(merchantResponse: String?, payUResponse: String?)

    /** The OTP can't be entered natively: true to go on in the issuer's page of [payUAcsRequest], false to end the payment. */
    fun shouldHandleFallback(payUAcsRequest: PayUAcsRequest): Boolean

    fun onError(errorCode: String?, errorMessage: String?)
}
