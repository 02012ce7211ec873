package com.payu.base.models

// An EMI entry: a bank option pays at once (the bank's page takes the tenure); any other opens
// its optionList. As one tenure of a bank: months, yearly interest rate and the monthly instalment
// for the amount; paymentState is the eligibility check the tenure screen runs for it (card, mobile, PAN...)
class EMIOption : PaymentOption(), Cloneable {
    var isBankOption: Boolean = false
    var months: Int = 0
    var interestRate: Double = 0.0
    var emiValue: Double = 0.0
    var interestCharged: Double = 0.0
    var paymentState: PaymentState? = null

    public override fun clone(): Any = super.clone()
}
