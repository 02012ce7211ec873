/*
 * Attaches a formatter to the expiry field. Each formatted value comes back through onTextUpdated
 * into EmiViewModel.onExpiryChanged. The view model's expiryError is mirrored into the error text,
 * which is hidden while the error is null. bindViews attaches the formatter, and initialize starts
 * the observer.
 */
package com.payu.ui.view.fragments.handlers

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.payu.ui.R
import com.payu.ui.view.CardInputFormatter
import com.payu.ui.view.fragments.CardTextListener
import com.payu.ui.viewmodel.EmiViewModel

// The card's expiry on the EMI screen: built as MM/YY while typed, with its error
class TenureViewHandler(val viewModel: EmiViewModel) : CardTextListener {

    var expiry: EditText? = null
    var errorText: TextView? = null

    fun bindViews(view: View) {
        expiry = view.findViewById(R.id.etExpiry)
        errorText = view.findViewById(R.id.tvExpiryError)
        expiry?.let { it.addTextChangedListener(CardInputFormatter(it, 3, '/', this)) }
    }

    fun initialize(owner: LifecycleOwner) {
        viewModel.expiryError.observe(owner) { error ->
            errorText?.text = error
            errorText?.visibility = if (error == null) View.GONE else View.VISIBLE
        }
    }

    override fun onTextUpdated(text: String, fieldId: Int) {
        // fieldId is ignored, because this handler is attached only to the expiry field.
        viewModel.onExpiryChanged(text)
    }
}
