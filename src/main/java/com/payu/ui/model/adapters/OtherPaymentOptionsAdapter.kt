package com.payu.ui.model.adapters

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentType
import com.payu.ui.model.listeners.OfferApplyListener
import com.payu.ui.model.listeners.OnOtherPaymentOptionsAdapterListener
import com.payu.ui.view.fragments.PaymentOptionFragment
import com.payu.ui.view.fragments.TilesClickHandler

// The other payment options: a mode holding one option is a tile that TilesClickHandler opens;
// a bank, wallet or EMI list goes to the listener
class OtherPaymentOptionsAdapter(
    private val fragment: PaymentOptionFragment,
    private val offerApplyListener: OfferApplyListener,
    private val list: ArrayList<PaymentMode>,
    private val fragmentManager: FragmentManager,
    private val listener: OnOtherPaymentOptionsAdapterListener
) : RecyclerView.Adapter<PaymentOptionViewHolder>() {
    private val tilesClickHandler = TilesClickHandler(fragment)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PaymentOptionViewHolder.create(parent)

    override fun onBindViewHolder(holder: PaymentOptionViewHolder, position: Int) {
        holder.bind(list[position])
        holder.itemView.setOnClickListener { view ->
            val tilePosition = holder.bindingAdapterPosition
            val paymentMode = list[tilePosition]
            offerApplyListener.setSelectedPaymentMode(paymentMode)
            paymentMode.optionDetail?.singleOrNull()?.let { offerApplyListener.updateSelectedPaymentOption(it) }
            if (isOptionList(paymentMode)) listener.otherOptionSelected(paymentMode)
            else tilesClickHandler.invoke(view, paymentMode, tilePosition)
        }
    }

    override fun getItemCount() = list.size

    // Counted in the mode itself, as an offer may keep one bank of a list; one EMI tenure is a list too
    private fun isOptionList(paymentMode: PaymentMode): Boolean {
        val mode = fragment.viewModel?.listedMode(paymentMode) ?: paymentMode
        return (mode.optionDetail?.size ?: 0) > (if (paymentMode.type == PaymentType.EMI) 0 else 1) &&
                paymentMode.type in listOf(PaymentType.NB, PaymentType.WALLET, PaymentType.EMI)
    }
}
