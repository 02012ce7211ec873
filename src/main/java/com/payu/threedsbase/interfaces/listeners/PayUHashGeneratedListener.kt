package com.payu.threedsbase.interfaces.listeners

interface PayUHashGeneratedListener {
    /** [map] holds the hash under the hash name it was asked for. */
    fun onHashGenerated(map: HashMap<String, String?>)
}
