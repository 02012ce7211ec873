package com.payu.threedsbase.data

/** Settings of a 3-D Secure payment. */
data class PayU3DS2Config(
    /** Milliseconds the result page waits for the merchant's response before the result is delivered. */
    var merchantResponseTimeout: Long = 5000
)
