package com.payu.otpassist.models

/** The issuer's page offered as fallback: a URL with its post data, or a decoded ACS template (HTML). */
class PayUAcsRequest {
    var issuerUrl: String? = null
    var issuerPostData: String? = null
    var acsTemplate: String? = null
}
