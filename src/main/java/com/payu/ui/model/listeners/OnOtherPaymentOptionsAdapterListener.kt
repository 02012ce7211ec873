/*
 * Receives the payment mode of a tapped row of the other options list.
 */
package com.payu.ui.model.listeners

import com.payu.base.models.PaymentMode

interface OnOtherPaymentOptionsAdapterListener {
    fun otherOptionSelected(paymentMode: PaymentMode)
}
