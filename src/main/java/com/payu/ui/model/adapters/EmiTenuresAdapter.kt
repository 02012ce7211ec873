/*
 * Each EMIOption is formatted through EmiViewModel, and the same two strings are handed to
 * onTenureSelected on a tap, so the caller receives exactly the text the row showed. setList
 * replaces the whole list and redraws every row. A null list shows no rows.
 */
package com.payu.ui.model.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.EMIOption
import com.payu.base.models.PaymentOption
import com.payu.ui.R
import com.payu.ui.viewmodel.EmiViewModel

// The EMI tenures of a bank: each row its monthly instalment and total; a tap picks it
class EmiTenuresAdapter(
    private var list: ArrayList<PaymentOption>?,
    private val onTenureSelected: (EMIOption?, String, String) -> Unit
) : RecyclerView.Adapter<EmiTenuresAdapter.TenureViewHolder>() {

    fun setList(list: ArrayList<PaymentOption>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TenureViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.payu_item_emi_tenure, parent, false)
    )

    override fun onBindViewHolder(holder: TenureViewHolder, position: Int) {
        // Only EMIOption entries are bound; any other entry returns early without setting text or
        // a tap action.
        val option = list?.get(position) as? EMIOption ?: return
        val context = holder.itemView.context
        val tenureText = EmiViewModel.tenureText(context, option)
        val totalAmountText = EmiViewModel.totalAmountText(context, option)
        holder.tenure.text = tenureText
        holder.total.text = totalAmountText
        holder.itemView.setOnClickListener { onTenureSelected(option, tenureText, totalAmountText) }
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount() = list?.size ?: 0

    class TenureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tenure: TextView = view.findViewById(R.id.tvEmiTenure)
        val total: TextView = view.findViewById(R.id.tvEmiTotalAmount)
    }
}
