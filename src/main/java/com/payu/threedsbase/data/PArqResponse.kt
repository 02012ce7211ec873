package com.payu.threedsbase.data

/** The device details the 3-D Secure SDK extracted for the authentication request (AReq). */
data class PArqResponse(val sdkTransId: String?, val deviceData: String?)
