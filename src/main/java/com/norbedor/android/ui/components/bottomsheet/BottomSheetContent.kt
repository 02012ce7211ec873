/*
 * Closed set of sheet contents; the payment and result variants each carry one placeholder string.
 */
package com.norbedor.android.ui.components.bottomsheet

sealed class BottomSheetContent {
    object InitialSheetContent: BottomSheetContent()

    data class PaymentContent(val placeHolder: String): BottomSheetContent()

    data class ResultContent(val placeHolder: String): BottomSheetContent()
}
