/*
 * Single-method callback for one result, contravariant in its type.
 */
package com.payu.checkoutpro.listeners

interface ResultListener<in T> {
    fun onResult(result: T)
}
