package com.payu.ui.view.fragments

import com.payu.base.models.EMIOption
import com.payu.ui.viewmodel.EmiViewModel

// Listener for handling EMI option selection and updating the ViewModel accordingly
internal class EmiOptionSelectedHandler(private val fragment: CardsFragment): (EMIOption?, String, String) -> Unit {
    /**
     * Does nothing when the fragment has no EMI view model, so the selection is then dropped.
     */
    override fun invoke(emiOption: EMIOption?, tenureText: String, totalAmountText: String) {
        // Update the ViewModel with the selected EMI option and its tenure and total amount texts
        fragment.emiViewModel?.selectEmiOption(emiOption, tenureText, totalAmountText)
    }
}
