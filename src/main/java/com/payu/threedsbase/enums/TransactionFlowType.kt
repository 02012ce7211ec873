package com.payu.threedsbase.enums

/** The flows an authentication response's transStatus selects. */
enum class TransactionFlowType(val value: String) {
    Frictionless("Y"),
    Challenge("C")
}
