package com.payu.base.models

// A closed-loop wallet card: its balance and the amount to load before paying
class SodexoCardOption : PaymentOption() {
    var balance: String? = null
    var loadAmount: String? = null
}
