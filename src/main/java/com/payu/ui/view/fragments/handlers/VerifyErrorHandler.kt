/*
 * Shows a verify error from EmiViewModel.verifyError: bindViews finds the text and its layout, and
 * initialize observes the value, hiding the layout for null or empty messages and otherwise
 * showing it with the message.
 */
package com.payu.ui.view.fragments.handlers

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.payu.ui.R
import com.payu.ui.viewmodel.EmiViewModel

class VerifyErrorHandler(val viewModel: EmiViewModel) {

    var errorText: TextView? = null
    var errorLayout: ConstraintLayout? = null

    fun bindViews(view: View) {
        errorText = view.findViewById(R.id.tvVerifyError)
        errorLayout = view.findViewById(R.id.layoutVerifyError)
    }

    fun initialize(owner: LifecycleOwner) {
        viewModel.verifyError.observe(owner) { error ->
            if (error.isNullOrEmpty()) {
                errorLayout?.visibility = View.GONE
            } else {
                errorLayout?.visibility = View.VISIBLE
                errorText?.text = error
            }
        }
    }
}
