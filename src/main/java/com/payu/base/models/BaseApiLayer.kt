package com.payu.base.models

import com.payu.base.models.calculateEmi.CalculateEmiRequest
import com.payu.base.listeners.OnCalculateEmiListener
import com.payu.base.listeners.OnFetchPaymentOptionsListener
import com.payu.base.listeners.OnValidateOfferListener

// The layer the core SDK hands to the checkout UI (SdkUiInitializer.apiLayer)
abstract class BaseApiLayer {
    abstract val config: BaseConfig?
    abstract val payUPaymentParams: PayUPaymentParams?

    // Payment modes, saved options (for a global vault user token), recommended options and offers
    abstract fun fetchPaymentOptions(userToken: String?, listener: OnFetchPaymentOptionsListener)

    abstract fun validateOfferDetails(
        category: String,
        cardNumber: String?,
        bankCode: String?,
        cardToken: String?,
        listener: OnValidateOfferListener
    )

    abstract fun deleteSavedOption(paymentOption: PaymentOption)

    // The EMI instalments of the request's tenures, with its coupons applied
    abstract fun calculateEmi(request: CalculateEmiRequest, listener: OnCalculateEmiListener)

    // Hands the chosen option to the core SDK, which makes the payment
    abstract fun updatePaymentState(paymentModel: PaymentModel?, toolbar: PayUToolbar?)
}
