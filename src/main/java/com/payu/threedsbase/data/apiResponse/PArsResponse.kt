package com.payu.threedsbase.data.apiResponse

/** The authentication response (ARes): its transStatus decides frictionless or challenge. */
data class PArsResponse(val threeDSTransStatus: String?)
