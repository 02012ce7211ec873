package com.payu.threeDS2.config

/** The payment the 3-D Secure helpers work for, named in their analytics events. */
object PayUConfig {
    var transactionId: String? = null
    var merchantKey: String? = null
}
