package com.payu.ui.model.adapters

import com.payu.base.models.PaymentOption
import com.payu.ui.model.listeners.ValidateOfferResultListener

// What the quick pay sheet's rows ask of their controller
interface OnQuickOptionAdapterListener {
    fun makePayment(paymentOption: PaymentOption, position: Int)
    fun otherOptionClicked()
    fun showOfferView(showOffer: Boolean)
    fun validate(paymentOption: PaymentOption, onValidateOfferResultListener: ValidateOfferResultListener)
}
