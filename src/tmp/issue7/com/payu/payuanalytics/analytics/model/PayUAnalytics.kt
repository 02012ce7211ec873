// TEMPORARY (issue 10): minimal copy of the analytics API that issue 7 writes; drop src/tmp/issue7 when it lands.
package com.payu.payuanalytics.analytics.model

import android.content.Context
import android.util.Log

class PayUAnalytics(context: Context) {
    fun log(event: String) {
        Log.d("PayUAnalytics", event)
    }
}
