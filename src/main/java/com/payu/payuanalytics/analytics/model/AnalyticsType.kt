/*
 * Selects the channel AnalyticsFactory builds: PayU events, device details, or CleverTap.
 */
package com.payu.payuanalytics.analytics.model

enum class AnalyticsType { PAYU_ANALYTICS, PAYU_DEVICE_ANALYTICS, CLEVERTAP }
