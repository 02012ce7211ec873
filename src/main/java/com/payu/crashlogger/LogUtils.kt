/*
 * Writes debug messages to Logcat under the crash logger's tag.
 */
package com.payu.crashlogger

import android.util.Log

internal object LogUtils {
    private const val TAG = "PayUCrashLogger"

    fun log(message: String) {
        Log.d(TAG, message)
    }
}
