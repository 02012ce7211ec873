package com.payu.crashlogger.request

/**
 * The operating system's name and version, both nullable, held as value data.
 */
internal data class OsContext(val name: String?, val version: String?)
