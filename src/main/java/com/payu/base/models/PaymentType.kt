/*
 * The kinds of payment that a mode or option can carry.
 */
package com.payu.base.models

enum class PaymentType {
    CARD, NB, WALLET, UPI, EMI, BNPL, SODEXO, CLW
}
