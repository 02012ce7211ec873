package com.payu.payuanalytics.analytics.model

/** PayU's device analytics: the device details of a payment, posted as command=DeviceAnalytics. */
class PayUDeviceAnalytics : PayUAnalytics() {
    override val command = "DeviceAnalytics"
}
