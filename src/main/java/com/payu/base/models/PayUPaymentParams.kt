/*
 * Payment parameters, with every field nullable and siParams left untyped.
 */
package com.payu.base.models

class PayUPaymentParams {
    var amount: String? = null
    var phone: String? = null
    var transactionId: String? = null
    var siParams: Any? = null
}
