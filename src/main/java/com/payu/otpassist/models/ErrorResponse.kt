package com.payu.otpassist.models

/**
 * An error with a nullable numeric code and a nullable message.
 */
class ErrorResponse {
    var code: Int? = null
    var message: String? = null
}
