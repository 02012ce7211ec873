/*
 * Builds a new analytics channel for the given type on each call. Only the CleverTap channel
 * receives the config passed at construction, which defaults to an empty AnalyticsConfig.
 */
package com.payu.payuanalytics.analytics.factory

import android.content.Context
import com.payu.payuanalytics.analytics.model.AnalyticsConfig
import com.payu.payuanalytics.analytics.model.AnalyticsType
import com.payu.payuanalytics.analytics.model.BaseAnalytics
import com.payu.payuanalytics.analytics.model.ClevertapAnalytics
import com.payu.payuanalytics.analytics.model.PayUAnalytics
import com.payu.payuanalytics.analytics.model.PayUDeviceAnalytics

/** Gives the analytics channel of a type. */
class AnalyticsFactory @JvmOverloads constructor(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val config: AnalyticsConfig = AnalyticsConfig()
) {
    /**
     * The when covers every AnalyticsType, so a new type will not compile until it is mapped here.
     */
    fun getAnalyticsClass(type: AnalyticsType): BaseAnalytics = when (type) {
        AnalyticsType.PAYU_ANALYTICS -> PayUAnalytics()
        AnalyticsType.PAYU_DEVICE_ANALYTICS -> PayUDeviceAnalytics()
        AnalyticsType.CLEVERTAP -> ClevertapAnalytics(config)
    }
}
