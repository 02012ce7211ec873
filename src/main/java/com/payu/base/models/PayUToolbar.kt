package com.payu.base.models

// What the payment screen's toolbar shows while a payment runs
class PayUToolbar(
    val title: String?,
    val amount: String?,
    val additionalCharge: Double?
)
