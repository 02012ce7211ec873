/*
 * Receives whether an offer holds for the option it was checked against.
 */
package com.payu.ui.model.listeners

interface ValidateOfferResultListener {
    fun onValidateOfferResponse(isOfferValid: Boolean)
}
