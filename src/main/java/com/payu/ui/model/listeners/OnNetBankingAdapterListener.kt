package com.payu.ui.model.listeners

/**
 * Callback of a net banking list adapter.
 */
interface OnNetBankingAdapterListener {
    // The "pay by UPI ID or phone number" row was tapped
    fun addNewCard()
}
