package com.payu.crashlogger.request

/**
 * The app's identifier and version, both nullable, held as value data.
 */
internal data class AppContext(val appIdentifier: String?, val appVersion: String?)
