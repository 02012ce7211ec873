package com.payu.base.models

// One EMI tenure of a bank: months, yearly interest rate and the monthly instalment for the amount;
// paymentState is the eligibility check the tenure screen runs for it (card, mobile, PAN...)
class EMIOption : PaymentOption(), Cloneable {
    var months: Int = 0
    var interestRate: Double = 0.0
    var emiValue: Double = 0.0
    var interestCharged: Double = 0.0
    var paymentState: PaymentState? = null

    public override fun clone(): Any = super.clone()
}
