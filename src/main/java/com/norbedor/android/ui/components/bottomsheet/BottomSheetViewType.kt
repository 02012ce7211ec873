/*
 * Three kinds of sheet view: initial, payment card and result.
 */
package com.norbedor.android.ui.components.bottomsheet

enum class BottomSheetViewType{
    INITIAL,
    PAYMENT_CARD,
    RESULT
}
