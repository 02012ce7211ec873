/*
 * Holds a submit-OTP answer's envelope message plus its result status and remaining attempts; any
 * part the JSON lacks or sets to null stays null.
 */
package com.payu.otpassist.models

/** The submit-OTP answer (ResponseUtils.parseSubmitResponse). */
class SubmitOtpResponse {
    var envelope: Envelope? = null

    class Envelope {
        var message: String? = null
        var result: Result? = null
    }

    class Result {
        var status: String? = null
        var remainingAttempts: Int? = null
    }
}
