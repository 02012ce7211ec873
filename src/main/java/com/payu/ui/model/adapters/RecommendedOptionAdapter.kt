/*
 * Shows recommended payment modes as PaymentOptionViewHolder rows and passes a tapped row's mode
 * to a lambda set after construction.
 */
package com.payu.ui.model.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.PaymentMode

class RecommendedOptionAdapter(private val list: ArrayList<PaymentMode>) :
    RecyclerView.Adapter<PaymentOptionViewHolder>() {
    /**
     * Null until setOnItemClickListener is called, so taps before that do nothing.
     */
    private var onItemClick: ((PaymentMode?) -> Unit)? = null

    fun setOnItemClickListener(listener: (PaymentMode?) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PaymentOptionViewHolder.create(parent)

    override fun onBindViewHolder(holder: PaymentOptionViewHolder, position: Int) {
        holder.bind(list[position])
        // The position is read at tap time, so it follows the row if items shift.
        holder.itemView.setOnClickListener { onItemClick?.invoke(list[holder.bindingAdapterPosition]) }
    }

    override fun getItemCount() = list.size
}
