package com.payu.base.models.calculateEmi

import com.payu.base.models.EMIOption

// Asks the API layer for the instalments of these tenures on the amount less the coupons' discount
class CalculateEmiRequest(
    val couponCodes: List<String>,
    val transactionAmount: Double,
    val tenureList: List<EMIOption>
)
