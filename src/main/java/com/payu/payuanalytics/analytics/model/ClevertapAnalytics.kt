package com.payu.payuanalytics.analytics.model

import org.json.JSONArray
import org.json.JSONObject

/** Events in CleverTap's upload format ({identity, type, evtName, evtData}), sent to the configured account. */
class ClevertapAnalytics(private val config: AnalyticsConfig) : BaseAnalytics() {

    /**
     * Each event is sent alone in the "d" array and must be a JSON object, or JSONObject throws. A
     * missing account id or passcode is sent as an empty header.
     */
    override fun log(event: String) {
        post(
            AnalyticsConfig.clevertapUrl,
            "application/json; charset=utf-8",
            JSONObject().put("d", JSONArray().put(JSONObject(event))).toString(),
            mapOf(
                "X-CleverTap-Account-Id" to config.ctAccountId.orEmpty(),
                "X-CleverTap-Passcode" to config.ctPassCode.orEmpty()
            )
        )
    }
}
