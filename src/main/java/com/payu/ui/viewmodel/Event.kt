package com.payu.ui.viewmodel

// A LiveData value that is handled once; read with getContentIfNotHandled()
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /**
     * Only the first caller gets the content; every later call, from any observer, gets null.
     */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
