/*
 * Builds one analytics event per call and sends it as JSON through a ClevertapAnalytics instance.
 * The instance is created lazily on the first call and then kept. Each event carries a name, an
 * identity made from the transaction id and merchant key, and an "evtData" map. That map holds
 * device details plus the optional status, merchant key, seamless flag and transaction id.
 */
package com.payu.threeDS2.utils

import android.content.Context
import android.os.Build
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory
import com.payu.payuanalytics.analytics.model.AnalyticsConfig
import com.payu.payuanalytics.analytics.model.AnalyticsType
import com.payu.payuanalytics.analytics.model.ClevertapAnalytics
import com.payu.threeDS2.config.PayUConfig
import org.json.JSONObject

internal object AnalyticsLogger {

    private var clevertapAnalytics: ClevertapAnalytics? = null

    /**
     * An empty status and a null isSeamless are left out of evtData rather than sent as blank or
     * null values.
     */
    internal fun logEvent(context: Context, eventName: String, status: String = "", isSeamless: Boolean? = null) {
        // Only the first call's context is used to build the analytics instance; later contexts
        // are ignored for creation.
        if (clevertapAnalytics == null) {
            val analyticsConfig = AnalyticsConfig()
            analyticsConfig.initiatorIdentifier = "com.payu.threeDS2"
            analyticsConfig.ctAccountId = "YOUR_CLEVERTAP_ACCOUNT_ID"
            analyticsConfig.ctPassCode = "YOUR_CLEVERTAP_PASSCODE"
            clevertapAnalytics = AnalyticsFactory(context, analyticsConfig).getAnalyticsClass(AnalyticsType.CLEVERTAP) as ClevertapAnalytics
        }
        val event: MutableMap<String, Any> = HashMap()
        val data: MutableMap<String, Any> = HashMap()
        val transactionId = PayUConfig.transactionId
        val merchantKey = PayUConfig.merchantKey
        event["evtName"] = eventName
        // Kotlin's nullable String plus writes a null part as the text "null", so transaction "T1"
        // with key "K" gives "T1K", and a missing transaction gives "nullK".
        event["identity"] = transactionId + merchantKey
        event["type"] = "event"
        if (status.isNotEmpty()) {
            data["status"] = status
        }
        merchantKey?.let { data["Merchant Identifier"] = it }
        data["Device"] = "Android"
        data["Device name"] = Build.MANUFACTURER + " " + Build.MODEL
        data["Device version"] = Build.VERSION.RELEASE
        data["SDK version"] = "1.0.26"
        isSeamless?.let { data["Is Seamless"] = it }
        transactionId?.let { data["Transaction identifier"] = it }
        event["evtData"] = data
        // Serialises the nested maps with JSONObject, so evtData becomes a nested JSON object
        // inside the event.
        clevertapAnalytics?.let {
            it.log(JSONObject(event).toString())
        }
    }
}
