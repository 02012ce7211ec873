package com.payu.threedsbase.data.apiResponse

/** The card BIN's details: the 3-D Secure message version its issuer supports. */
data class BinInfoResponse(val messageVersion: String?)
