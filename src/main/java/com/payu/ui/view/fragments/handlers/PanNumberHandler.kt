/*
 * Sends each PAN edit to TenureViewModel.onPanChanged and shows whatever label text the view model
 * publishes. The view model may be null, and then edits and labels go nowhere. bindViews attaches
 * the watcher, and initialize starts the observer.
 */
package com.payu.ui.view.fragments.handlers

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.payu.ui.R
import com.payu.ui.viewmodel.TenureViewModel

// The PAN of a cardless EMI, its label turning into the error while the PAN is invalid
class PanNumberHandler(val viewModel: TenureViewModel?) : TextWatcher {

    var panNumber: EditText? = null
    var panLabel: TextView? = null

    fun bindViews(view: View) {
        panNumber = view.findViewById(R.id.etPan)
        panLabel = view.findViewById(R.id.tvPanLabel)
        panNumber?.addTextChangedListener(this)
    }

    fun initialize(owner: LifecycleOwner) {
        // The label's text comes entirely from the view model. Nothing in this class sets it.
        viewModel?.panLabel?.observe(owner) { panLabel?.text = it }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is sent as an empty string, so the view model always receives text.
        viewModel?.onPanChanged(s?.toString() ?: "")
    }
}
