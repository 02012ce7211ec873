package com.payu.payuanalytics.analytics.model

/** Who logs, and the CleverTap account the CleverTap events go to. */
class AnalyticsConfig {
    var initiatorIdentifier: String? = null
    var ctAccountId: String? = null
    var ctPassCode: String? = null

    companion object {
        /** Where PayU's event and device analytics are posted. */
        @JvmStatic
        var payuAnalyticsUrl = "https://info.payu.in/merchant/MobileAnalytics"

        /** CleverTap's upload API. */
        @JvmStatic
        var clevertapUrl = "https://api.clevertap.com/1/upload"
    }
}
