package com.payu.crashlogger.request

/**
 * The device's manufacturer and model, both nullable, held as value data.
 */
internal data class DeviceContext(val manufacturer: String?, val model: String?)
