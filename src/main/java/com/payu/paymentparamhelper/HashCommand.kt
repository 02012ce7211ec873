package com.payu.paymentparamhelper

/** The PayU commands a hash is asked for, by the name the server knows them. */
enum class HashCommand(val hashName: String) {
    BinInfoHash("getBinInfo"),
    AuthorizePaymentHash("authorizePayment")
}
