/*
 * Wraps one JSON event in a one-element array and posts it, form-encoded, to the PayU analytics
 * URL; a subclass changes only the command.
 */
package com.payu.payuanalytics.analytics.model

import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

/** PayU's event analytics: each event is posted as command=EventAnalytics&data=[event]. */
open class PayUAnalytics : BaseAnalytics() {

    protected open val command = "EventAnalytics"

    override fun log(event: String) {
        // JSONObject throws JSONException for text that is not a JSON object, before anything is
        // queued.
        val data = JSONArray().put(JSONObject(event)).toString()
        post(
            AnalyticsConfig.payuAnalyticsUrl,
            "application/x-www-form-urlencoded",
            "command=$command&data=" + URLEncoder.encode(data, "UTF-8")
        )
    }
}
