package com.payu.threedsui

import android.app.Activity
import com.payu.paymentparamhelper.PaymentParams
import com.payu.threedsbase.data.CardData
import com.payu.threedsbase.data.PayU3DS2Config
import com.payu.threedsbase.data.PayU3DS2Response
import com.payu.threedsbase.interfaces.listeners.PayU3DS2Callback

/** The 3-D Secure core the payment screens drive, handed in through [SdkUiInitializer]. */
interface PayU3DS2ApiLayer {
    val config: PayU3DS2Config

    /** Starts the 3-D Secure SDK; status 0 when it is ready. */
    fun initialise3DSService(activity: Activity): PayU3DS2Response

    /** Status 0 with the PArqResponse of the card, or an error. */
    fun extractDeviceDetails(cardData: CardData): PayU3DS2Response

    /** Whether the merchant lets a payment fall back to 3-D Secure 1. */
    fun isFallbackAllowed(): Boolean

    fun isAuthenticationOnly(): Boolean

    fun getPaymentParams(): PaymentParams?

    /** Authorizes the authenticated payment; the answer goes to [callback]. */
    fun authorizePayment(callback: PayU3DS2Callback)

    fun logData(key: String, value: String)

    /** Ends the payment: releases the SDK and what the payment held. */
    fun clean()
}
