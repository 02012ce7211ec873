/*
 * A buy-now-pay-later payment option with a nullable eligibility flag.
 */
package com.payu.base.models

class BnplOption : PaymentOption() {
    var isEligible: Boolean? = null
}
