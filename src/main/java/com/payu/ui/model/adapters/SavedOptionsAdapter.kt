/*
 * Shows every saved mode with the same action label. A tap on the action hands onAction the mode
 * and its current position.
 */
package com.payu.ui.model.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.PaymentMode

// Saved options with one action each (pay, delete)
class SavedOptionsAdapter(
    private val list: ArrayList<PaymentMode>,
    private val action: String,
    private val onAction: (PaymentMode, Int) -> Unit
) : RecyclerView.Adapter<PaymentOptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PaymentOptionViewHolder.create(parent)

    override fun onBindViewHolder(holder: PaymentOptionViewHolder, position: Int) {
        holder.bind(list[position], action)
        holder.tvAction.setOnClickListener {
            // The position is read at tap time and the tap is ignored on NO_POSITION, since the
            // row may already be leaving the list.
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onAction(list[it], it) }
        }
    }

    override fun getItemCount() = list.size
}
