package com.payu.ui.view.fragments

import com.payu.base.models.BnplOption
import com.payu.ui.R
import com.payu.ui.model.listeners.OnBottomSheetProceedListener
import com.payu.ui.view.customViews.BottomSheet

// Lets a pay-later option go on only when the user's number is eligible for it
internal class BnplOptionListener(
    private val fragment: PaymentOptionFragment,
    private val bnplOption: BnplOption
) : OnBottomSheetProceedListener {
    override fun onProceed(input: String?, bottomSheet: BottomSheet): Boolean {
        val isEligible = bnplOption.isEligible == true
        bottomSheet.setVpaError(if (isEligible) null else fragment.getString(R.string.payu_not_eligible))
        return isEligible
    }
}
