/*
 * Sends JSON events to a PayUAnalytics instance that is created on first use and then reused. Both
 * logging methods start from buildEventJson, then add event_key and event_value; logTimedEvent
 * also adds sdkTime. The shared event body holds a timestamp, the outermost com.payu caller class,
 * transaction id, merchant key and device details. Device details include available memory as a
 * percentage when it can be read.
 */
package com.payu.threeDS2.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory
import com.payu.payuanalytics.analytics.model.AnalyticsType
import com.payu.payuanalytics.analytics.model.PayUAnalytics
import com.payu.threeDS2.config.PayUConfig
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

internal object PayUAnalyticsLogger {

    private var payuAnalytics: PayUAnalytics? = null
    /**
     * Set only when the analytics instance is first created; buildEventJson reads its package name
     * for "application_version".
     */
    private var currentActivity: Activity? = null


    /**
     * Log event
     *
     * @param activity this is activity
     */
    internal fun logEvent(activity: Activity, eventKey: String, message: String) {
        // Creation and the capture of currentActivity happen together, so the activity from the
        // first call is the one kept.
        if (payuAnalytics == null) {
            currentActivity = activity
            payuAnalytics = AnalyticsFactory(activity).getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS) as PayUAnalytics
        }
        val event = buildEventJson(activity)
        event.put("event_key", eventKey)
        event.put("event_value", message)
        payuAnalytics?.run { log(event.toString()) }
    }

    internal fun logTimedEvent(activity: Activity, eventKey: String, message: String, time: Long) {
        if (payuAnalytics == null) {
            currentActivity = activity
            payuAnalytics = AnalyticsFactory(activity).getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS) as PayUAnalytics
        }
        val event = buildEventJson(activity)
        event.put("event_key", eventKey)
        event.put("event_value", message)
        // The duration is stored as a string of the milliseconds passed in.
        event.put("sdkTime", time.toString())
        payuAnalytics?.run { log(event.toString()) }
    }

    internal fun buildEventJson(context: Context): JSONObject {
        val event = JSONObject()
        // Formats the current time in the device's default time zone and locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        event.put("ts", dateFormat.format(Date()))
        event.put("sdkIntegration", getCallerClassName())
        event.put("SDK version", "1.0.26")
        // If this runs before any log call, currentActivity is null; org.json drops a key put with
        // a null value.
        event.put("application_version",
            currentActivity?.applicationContext?.packageName)
        event.put("loggingSDK", "com.payu.threeDS2 1.0.26")
        event.put("txnid", PayUConfig.transactionId)
        event.put("merchant_key", PayUConfig.merchantKey)

        val deviceInfo = Build.MANUFACTURER + "_" + Build.MODEL
        val sdkVersion = Build.VERSION.SDK_INT
        try {
            // Total memory converted from bytes to MiB by dividing by 1048576.
            val totalMemory = ((context
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .let { manager -> ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) } }.totalMem) /
                    1048576L
            // Integer arithmetic: 1536 MiB available of 4096 MiB gives 1536*100/4096 = 37, with
            // the fraction discarded.
            val availableMemory = (((context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .let { manager -> ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) } }.availMem) /
                    1048576L) * 100 / totalMemory
            event.put("device_details", "${deviceInfo}_${sdkVersion}_${availableMemory}%")
        } catch (e: Exception) {
            event.put("device_details", "${deviceInfo}_${sdkVersion}")
        }
        return event
    }

    /**
     * The stack trace lists the newest frame first. Keeping the last com.payu match therefore
     * returns the outermost com.payu class on the stack, or null if there is none.
     */
    internal fun getCallerClassName(): String? {
        var caller: StackTraceElement? = null
        for (element in Thread.currentThread().stackTrace) {
            if (element.className.startsWith("com.payu")) {
                caller = element
            }
        }
        return caller?.className
    }
}
