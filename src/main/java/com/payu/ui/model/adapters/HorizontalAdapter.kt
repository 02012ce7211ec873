/*
 * Binds each string to a chip, and tapping the chip passes that string to onItemClick. The list is
 * taken at construction; after changing its contents, the caller has to notify the adapter for
 * RecyclerView to redraw.
 */
package com.payu.ui.model.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// A row of chips (UPI handles); tapping one hands its text back
class HorizontalAdapter(
    private val items: ArrayList<String>,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<HorizontalAdapter.ChipHolder>() {

    class ChipHolder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    /**
     * The chip layout's root must be a TextView, or the cast fails when the first row is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChipHolder(
        LayoutInflater.from(parent.context).inflate(com.payu.ui.R.layout.payu_item_handle, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val item = items[position]
        holder.chip.text = item
        holder.chip.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount() = items.size
}
