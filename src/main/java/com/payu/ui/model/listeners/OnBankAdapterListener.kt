package com.payu.ui.model.listeners

import android.view.View
import com.payu.base.models.PaymentOption

// What a bank list row asks of its screen: selection, the offer check, EMI, messages and focus
interface OnBankAdapterListener {
    fun validateOffer(paymentOption: PaymentOption, validateOfferResultListener: ValidateOfferResultListener)
    fun emiSelected(paymentOption: PaymentOption, isForcedPayment: Boolean)
    fun itemSelected(paymentOption: PaymentOption, isOfferValid: Boolean)
    fun itemUnSelected()
    fun showSnackBar(message: String?, icon: Int?, bgColor: Int?)
    fun hideBottomSheet()
    fun getCurrentFocus(): View?
    fun clearFocus(endAction: () -> Unit)
    fun isActivityAlive(): Boolean
}
