/*
 * Shows the saved payment modes as PaymentOptionViewHolder rows and reports a tapped row's mode to
 * the nested listener; setQuickOptionList can swap the whole list later.
 */
package com.payu.ui.model.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.PaymentMode

// The saved (quick) options of the checkout list
class QuickOptionsAdapter(
    private var list: ArrayList<PaymentMode>,
    private val listener: OnQuickOptionAdapterListener
) : RecyclerView.Adapter<PaymentOptionViewHolder>() {

    /**
     * Swaps the reference rather than copying it, and redraws every row, as the old and new lists
     * aren't compared.
     */
    fun setQuickOptionList(list: ArrayList<PaymentMode>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PaymentOptionViewHolder.create(parent)

    override fun onBindViewHolder(holder: PaymentOptionViewHolder, position: Int) {
        holder.bind(list[position])
        holder.itemView.setOnClickListener { listener.onItemClick(list[holder.bindingAdapterPosition]) }
    }

    override fun getItemCount() = list.size

    interface OnQuickOptionAdapterListener {
        fun onItemClick(paymentMode: PaymentMode)
    }
}
