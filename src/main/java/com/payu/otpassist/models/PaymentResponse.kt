/*
 * Mirrors the initiate-payment answer in three nullable parts: the transaction with its reference
 * and status, the OTP hints, and the issuer's submit URL, page and ACS details.
 */
package com.payu.otpassist.models

/** The initiate-payment answer (ResponseUtils.parsePaymentResponse). */
class PaymentResponse {
    var transaction: Transaction? = null
    var otp: Otp? = null
    var issuer: Issuer? = null

    class Transaction {
        var referenceId: String? = null
        var status: String? = null
        var enrollmentStatus: String? = null
    }

    class Otp {
        /**
         * This defaults to false, so an instance whose flag is never set reads as needing no OTP.
         */
        var otpRequired: Boolean = false
        var hintPrefix: String? = null
        var hintSuffix: String? = null
    }

    class Issuer {
        var submitOtpUrl: String? = null
        var issuerUrl: String? = null
        var acsTemplate: String? = null
        var acsDetails: AcsDetails? = null
    }

    class AcsDetails {
        var md: String? = null
        var paReq: String? = null
        var termUrl: String? = null
    }
}
