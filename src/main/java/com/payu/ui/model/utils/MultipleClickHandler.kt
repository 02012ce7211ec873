package com.payu.ui.model.utils

import android.os.SystemClock

// Lets one click through per interval, so a double tap doesn't pay twice
object MultipleClickHandler {
    private const val MIN_CLICK_INTERVAL = 1000L
    private var lastClickTime = 0L

    fun isSafeOnClickListener(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL) return false
        lastClickTime = now
        return true
    }
}
