package com.norbedor.android.core.api.models

/**
 * A transaction opened on the payment server for the customer to pay: the access code a charge is made
 * on, the amount (in the currency's subunit, e.g. kobo) and whether it runs on the test domain.
 */
data class AccessCodeData(
    val accessCode: String,
    val amount: Long,
    val currency: String,
    val isTestTransaction: Boolean = false
)
