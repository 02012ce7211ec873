package com.payu.base.models

/**
 * A UPI option with its app name and an optional VPA.
 */
class UPIOption : PaymentOption() {
    var appName: String = ""
    var vpa: String? = null
}
