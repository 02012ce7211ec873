package com.payu.ui.model.managers

import android.view.View
import com.payu.ui.model.widgets.RoundedCornerBottomSheet

// Fills and wires the views of the layout a RoundedCornerBottomSheet inflates
interface BottomSheetManager {
    fun onViewInflated(view: View, bottomSheet: RoundedCornerBottomSheet)
}
