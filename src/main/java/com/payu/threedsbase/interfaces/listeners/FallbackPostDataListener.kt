package com.payu.threedsbase.interfaces.listeners

/** Receives the post data of the 3-D Secure 1 page a payment falls back to. */
interface FallbackPostDataListener {
    fun onFallbackPostDataGenerated(fallbackPostData: String?)
}
