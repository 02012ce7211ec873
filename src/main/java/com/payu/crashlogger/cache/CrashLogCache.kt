/*
 * Keeps crash logs as one JSON array string under a single private preferences key, shared through
 * one process-wide instance. loadLogs drains the store: it returns what was saved and writes an
 * empty string back. saveLogs replaces the whole stored array. Both are synchronized, so a read
 * and its clearing can't interleave with a save.
 */
package com.payu.crashlogger.cache

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

internal class CrashLogCache(context: Context?) {
    private val preferences: SharedPreferences? = context?.getSharedPreferences("PAYU_CRASHLYTICS_APP_PREF", Context.MODE_PRIVATE)
    private val editor: SharedPreferences.Editor? = preferences?.edit()!!

    @Synchronized
    fun loadLogs(): JSONArray {
        val logsData = preferences?.getString("KEY_PAYU_LOGS", "")!!
        // An empty string gives an empty array; that is both the default and the value left after
        // a drain.
        val logs: JSONArray = if (logsData.isNotEmpty()) JSONArray(logsData) else JSONArray()
        storeLogs("")
        return logs
    }

    @Synchronized
    fun saveLogs(jsonArray: JSONArray) {
        storeLogs(jsonArray.toString())
    }

    private fun storeLogs(jsonArrayString: String): Boolean? {
        editor?.putString("KEY_PAYU_LOGS", jsonArrayString)
        return editor?.commit()
    }

    companion object {
        @Volatile
        private var instance: CrashLogCache? = null

        fun getInstance(context: Context): CrashLogCache {
            return instance ?: synchronized(this) {
                instance ?: CrashLogCache(context).also { instance = it }
            }
        }
    }
}
