package com.payu.threedsbase.interfaces.listeners

/** A payment's callback: its results, and the hashes the merchant's server signs. */
interface PayU3DS2Callback : PayU3DS2BaseCallback {
    fun generateHash(map: HashMap<String, String>, hashGenerationListener: PayUHashGeneratedListener)
}
