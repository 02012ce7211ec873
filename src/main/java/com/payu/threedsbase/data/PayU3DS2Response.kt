package com.payu.threedsbase.data

/** The answer of a call to the 3-D Secure core: status 0 with its result, or an error. */
data class PayU3DS2Response(val status: Int, val result: Any? = null, val errorMessage: String? = null)
