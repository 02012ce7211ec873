package com.payu.otpassist.models

/** Paths of PayU's APIs, under the host of a [UrlType]. */
enum class ApiEndpoint(val path: String) {
    /** The transaction status API (v3), signed with the date and an hmac of the request. */
    CHECK_SECURE_TXN("v3/transaction"),

    /** Gives the signature of a status check for a date (SecureTxnApi.poll). */
    SECURE_TXN_HASH("v3/transaction/hash")
}
