// TEMPORARY (issue 10): minimal copy of the analytics API that issue 7 writes; drop src/tmp/issue7 when it lands.
package com.payu.payuanalytics.analytics.factory

import android.content.Context
import com.payu.payuanalytics.analytics.model.AnalyticsType
import com.payu.payuanalytics.analytics.model.PayUAnalytics

class AnalyticsFactory(private val context: Context) {
    fun getAnalyticsClass(type: AnalyticsType): PayUAnalytics = PayUAnalytics(context)
}
