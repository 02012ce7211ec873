package com.payu.threedsbase.data

/** The card a 3-D Secure authentication is for. */
data class CardData(val cardNumber: String?, val cardToken: String? = null)
