package com.payu.base.models

class PaymentModel(
    var paymentFlowState: PaymentFlowState? = null,
    var paymentOption: PaymentOption? = null
)
