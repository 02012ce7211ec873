package com.payu.ui.view.fragments

import com.payu.base.models.UPIOption
import com.payu.ui.R
import com.payu.ui.model.listeners.OnBottomSheetProceedListener
import com.payu.ui.model.utils.Utils
import com.payu.ui.view.customViews.BottomSheet

// Checks the UPI id typed in the UPI tile's sheet; a valid one goes on the option to pay with
internal class UpiVpaListener(
    private val fragment: PaymentOptionFragment,
    private val upiOption: UPIOption
) : OnBottomSheetProceedListener {
    override fun onProceed(input: String?, bottomSheet: BottomSheet): Boolean {
        val isValid = Utils.isValidVpa(input)
        bottomSheet.setValidityState(isValid)
        bottomSheet.setVpaError(if (isValid) null else fragment.getString(R.string.payu_invalid_vpa))
        if (isValid) upiOption.vpa = input
        return isValid
    }
}
