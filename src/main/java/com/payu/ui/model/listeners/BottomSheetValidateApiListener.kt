package com.payu.ui.model.listeners

import com.payu.base.models.PaymentOption

// Validates the offer of the option a bottom sheet shows
interface BottomSheetValidateApiListener {
    fun validate(paymentOption: PaymentOption?, bsResultListener: BottomSheetValidateResultListener)
    fun validateOffer()
}
