package com.payu.ui.model.listeners

import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOption

// What the checkout list and its sheets ask of the screen about the selected option and its offer
// (a bank list implements only removeOffer: the others do nothing there)
interface OfferApplyListener {
    fun validate(paymentOption: PaymentOption, onValidateOfferResultListener: ValidateOfferResultListener) {}
    fun setSelectedPaymentMode(paymentMode: PaymentMode) {}
    fun updateSelectedPaymentOption(paymentOption: PaymentOption) {}
    fun showOfferView(showOffer: Boolean) {}
    fun removeOffer(isAutoApply: Boolean)
    fun showOfferNotAvailableSnackBar() {}
}
