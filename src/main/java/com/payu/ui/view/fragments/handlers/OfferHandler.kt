/*
 * Shows the title of the first offer in the selected offer info, only while that info is valid,
 * and hides the offer layout otherwise. It rereads the global selection on initialize, on every
 * offerApplied change and right after a remove click. Details and remove clicks go on to the
 * listener. Call bindViews before initialize so that refresh has views to fill.
 */
package com.payu.ui.view.fragments.handlers

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.payu.base.models.InternalConfig
import com.payu.ui.R
import com.payu.ui.viewmodel.PaymentOptionsViewModel

// The offer section of the EMI screen: the applied offer's title, its details and its removal
class OfferHandler(val listener: OfferActionListener) : View.OnClickListener {

    var offerLayout: View? = null
    var offerTitle: TextView? = null
    var offerDetails: TextView? = null
    var removeOffer: TextView? = null

    fun bindViews(view: View) {
        offerLayout = view.findViewById(R.id.clEmiOffer)
        offerTitle = view.findViewById(R.id.tvOfferTitle)
        offerDetails = view.findViewById(R.id.tvOfferDetails)
        removeOffer = view.findViewById(R.id.tvRemoveOfferButton)
        offerDetails?.setOnClickListener(this)
        removeOffer?.setOnClickListener(this)
    }

    fun initialize(owner: LifecycleOwner, viewModel: PaymentOptionsViewModel) {
        refresh()
        // The emitted value is ignored: a change only triggers a fresh read of InternalConfig.
        viewModel.offerApplied.observe(owner) { refresh() }
    }

    private fun refresh() {
        // A selection that is present but not valid is treated the same as no selection, and the
        // layout is hidden.
        val offer = InternalConfig.selectedOfferInfo?.takeIf { it.isValid }?.offerMap?.values?.firstOrNull()
        offerTitle?.text = offer?.title
        offerLayout?.visibility = if (offer == null) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvOfferDetails -> listener.onOfferDetailsClick()
            R.id.tvRemoveOfferButton -> {
                listener.onRemoveOfferClick()
                // Rechecked as soon as the listener returns, without waiting for offerApplied to
                // change.
                refresh()
            }
        }
    }

    interface OfferActionListener {
        fun onOfferDetailsClick()
        fun onRemoveOfferClick()
    }
}
