/*
 * Receives whether a bottom sheet's option passed its offer check.
 */
package com.payu.ui.model.listeners

interface BottomSheetValidateResultListener {
    fun onValidateResultListener(isValid: Boolean)
}
