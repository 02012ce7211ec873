/*
 * Groups app, device and OS context; toString labels it Contexts.
 */
package com.payu.crashlogger.request

internal data class SentryContexts(val app: AppContext, val device: DeviceContext, val os: OsContext) {
    override fun toString(): String = "Contexts(app=$app, device=$device, os=$os)"
}
