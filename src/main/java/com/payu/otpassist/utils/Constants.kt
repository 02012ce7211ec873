package com.payu.otpassist.utils

object Constants {
    const val NATIVE_FLOW = "native_flow"
    const val WEB_FLOW_THROUGH_ISSUER_URL = "web_flow_through_issuer_url"
    const val WEB_FLOW_THROUGH_ACS_TEMPLATE = "web_flow_through_acs_template"
    const val PAYMENT_OPTION = "payment_option"
    const val OTP_RESEND = "otp_resend"
    const val OTP_SUBMIT_MANUALLY = "otp_submit_manually"
    const val OTP_SUBMIT_AUTO = "otp_submit_auto"
    const val OTP_ASSIST_SHOULD_HANDLE_FALLBACK = "otp_assist_should_handle_fallback"

    // Keys of an analytics event
    const val EVENT_KEY = "event_key"
    const val VALUE = "event_value"
    const val TIMESTAMP = "ts"
    const val VERSION_CODE = "application_version"

    /** The post-data parameter listing the SDKs a payment went through (a JSON array). */
    const val SDK_PLATFORM_KEY = "sdk_platform"

    /** Hosts of [com.payu.otpassist.models.UrlType.INFO] in production and in test mode. */
    @JvmStatic
    var INFO_PRODUCTION_URL = "https://info.payu.in/"

    @JvmStatic
    var INFO_TEST_URL = "https://apitest.payu.in/"
}
