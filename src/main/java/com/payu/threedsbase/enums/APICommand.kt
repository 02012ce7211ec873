package com.payu.threedsbase.enums

/** The call a payment is waiting on. */
enum class APICommand { BinInfo, InitiatePayment, AuthorizePayment, AuthenticatePayment, ChallengeFlow }
