/*
 * Builds the one checkout row layout, payu_item_payment_option, and fills it from a PaymentMode;
 * each of the three adapters makes its rows through create, calls bind on every bind pass and then
 * sets its own click listener on itemView.
 */
package com.payu.ui.model.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.PaymentMode
import com.payu.ui.R

// The row every checkout list uses: name, sub text, an offer badge and an action
class PaymentOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvName: TextView = itemView.findViewById(R.id.tvOptionName)
    val tvSubText: TextView = itemView.findViewById(R.id.tvOptionSubText)
    val tvOfferBadge: TextView = itemView.findViewById(R.id.tvOfferBadge)
    val tvAction: TextView = itemView.findViewById(R.id.tvOptionAction)

    /**
     * Rows are recycled, so each bind sets every view, visibility included. With no action (the
     * adapters here always call it without one), the action text is cleared and hidden.
     */
    fun bind(paymentMode: PaymentMode, action: String? = null) {
        tvName.text = paymentMode.name
        tvSubText.text = paymentMode.l1OptionSubText
        tvSubText.visibility = if (paymentMode.l1OptionSubText.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvOfferBadge.visibility = if (paymentMode.isOfferValid) View.VISIBLE else View.GONE
        tvAction.text = action
        tvAction.visibility = if (action == null) View.GONE else View.VISIBLE
    }

    companion object {
        fun create(parent: ViewGroup) = PaymentOptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.payu_item_payment_option, parent, false)
        )
    }
}
