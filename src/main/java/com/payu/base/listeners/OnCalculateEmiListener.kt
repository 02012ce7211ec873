package com.payu.base.listeners

import com.payu.base.models.EMIOption

interface OnCalculateEmiListener {
    // The tenures with their instalments recalculated, and the instant discount the coupons gave
    fun onEmiCalculated(emiOptions: ArrayList<EMIOption>, discount: Double)
}
