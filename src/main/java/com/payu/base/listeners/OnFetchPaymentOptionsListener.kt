/*
 * Callback of BaseApiLayer.fetchPaymentOptions. It receives either the fetched mode, saved,
 * recommended and offer lists, or an error message that may be null.
 */
package com.payu.base.listeners

import com.payu.base.models.OfferInfo
import com.payu.base.models.PaymentMode

interface OnFetchPaymentOptionsListener {
    fun onPaymentOptionsFetched(
        paymentModes: ArrayList<PaymentMode>,
        savedOptions: ArrayList<PaymentMode>,
        recommendedOptions: ArrayList<PaymentMode>,
        offers: ArrayList<OfferInfo>
    )

    fun onError(errorMessage: String?)
}
