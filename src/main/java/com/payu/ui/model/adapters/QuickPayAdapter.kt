/*
 * Shows each saved payment mode as a row, followed by one extra row that opens the other payment
 * options. Tapping a saved row asks the listener to validate the offer on that mode's first
 * option, stores the answer on the mode and redraws the row. The row's action pays with that same
 * first option.
 */
package com.payu.ui.model.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.PaymentMode
import com.payu.ui.R
import com.payu.ui.model.listeners.ValidateOfferResultListener

// The quick pay sheet: one row per saved option (tap checks its offer, "Pay" pays with it),
// then a row opening the other payment options
class QuickPayAdapter(
    private val list: ArrayList<PaymentMode>,
    private val listener: OnQuickOptionAdapterListener
) : RecyclerView.Adapter<PaymentOptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PaymentOptionViewHolder.create(parent)

    override fun onBindViewHolder(holder: PaymentOptionViewHolder, position: Int) {
        val context = holder.itemView.context
        // The position just past the list is the extra row, which is why getItemCount adds one.
        if (position == list.size) {
            holder.bind(PaymentMode().apply { name = context.getString(R.string.payu_other_payment_options) })
            holder.itemView.setOnClickListener { listener.otherOptionClicked() }
            return
        }
        val paymentMode = list[position]
        holder.bind(paymentMode, context.getString(R.string.payu_pay))
        // Holders are recycled, so the click listeners are cleared first. Otherwise a mode with no
        // options would keep the clicks of the row bound there before.
        holder.itemView.setOnClickListener(null)
        holder.tvAction.setOnClickListener(null)
        val paymentOption = paymentMode.optionDetail?.firstOrNull() ?: return
        holder.itemView.setOnClickListener {
            listener.validate(paymentOption, object : ValidateOfferResultListener {
                override fun onValidateOfferResponse(isOfferValid: Boolean) {
                    paymentMode.isOfferValid = isOfferValid
                    // The position is read when the answer arrives, so the redraw targets wherever
                    // this mode sits at that moment.
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
            })
        }
        holder.tvAction.setOnClickListener { listener.makePayment(paymentOption, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = list.size + 1
}
