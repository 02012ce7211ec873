/*
 * Three commands a bottom sheet can receive: initial, hide and show.
 */
package com.norbedor.android.ui.components.bottomsheet

enum class BottomSheetActions{
    INITIAL,
    HIDE,
    SHOW
}
