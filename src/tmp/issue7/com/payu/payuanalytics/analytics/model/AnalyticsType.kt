// TEMPORARY (issue 10): minimal copy of the analytics API that issue 7 writes; drop src/tmp/issue7 when it lands.
package com.payu.payuanalytics.analytics.model

enum class AnalyticsType { PAYU_ANALYTICS }
