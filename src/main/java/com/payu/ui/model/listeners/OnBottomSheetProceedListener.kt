package com.payu.ui.model.listeners

import com.payu.ui.view.customViews.BottomSheet

// Checks a sheet's input when proceed is tapped; false keeps the sheet open
interface OnBottomSheetProceedListener {
    fun onProceed(input: String?, bottomSheet: BottomSheet): Boolean
}
