/*
 * Holds the resend count from a resend-OTP answer's envelope.info; levels the JSON lacks stay
 * null.
 */
package com.payu.otpassist.models

/** The resend-OTP answer (ResponseUtils.parseResend). */
class ResendOtpResponse {
    var envelope: Envelope? = null

    class Envelope {
        var info: Info? = null
    }

    class Info {
        var resendCount: Int? = null
    }
}
