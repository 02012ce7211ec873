/*
 * Binds the EMI mobile field to a TenureViewModel in both directions. Each edit goes to
 * onMobileChanged, and a number the view model publishes is written into the field. Call bindViews
 * before initialize, or a published number finds no field to fill.
 */
package com.payu.ui.view.fragments.handlers

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import com.payu.ui.R
import com.payu.ui.viewmodel.TenureViewModel

// The mobile number the EMI's eligibility is checked for, filled with the payer's number
class EmiInstallmentHandler(val viewModel: TenureViewModel) : TextWatcher {

    var mobileNumber: EditText? = null

    fun bindViews(view: View) {
        mobileNumber = view.findViewById(R.id.etEmiMobile)
        mobileNumber?.addTextChangedListener(this)
    }

    fun initialize(owner: LifecycleOwner) {
        // Writes only when the text differs, so the afterTextChanged that setText triggers doesn't
        // keep echoing the same number back.
        viewModel.mobileNumber.observe(owner) { number ->
            if (number != null && mobileNumber?.text?.toString() != number) mobileNumber?.setText(number)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        viewModel.onMobileChanged(s?.toString() ?: "")
    }
}
