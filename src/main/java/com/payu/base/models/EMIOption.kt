package com.payu.base.models

// An EMI entry: a bank option pays at once (the bank's page takes the tenure); any other opens
// its optionList
class EMIOption : PaymentOption() {
    var isBankOption: Boolean = false
}
