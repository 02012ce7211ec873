package com.payu.ui.model.models

import androidx.fragment.app.FragmentManager
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentState
import com.payu.base.models.PaymentType
import com.payu.ui.model.listeners.OfferApplyListener
import com.payu.ui.model.listeners.OnBankAdapterListener

// The rows a bank list shows above its banks, in this order: search, the applied offer, a
// "pay by UPI ID" or currency card, a summary and the top banks
sealed class AdapterViewSections(val order: Int) {
    class SearchSection : AdapterViewSections(0)

    class Offer : AdapterViewSections(1)

    class AddNewCard(
        val title: String?,
        val subTitle: String?,
        val showTitle: Boolean,
        val isClickable: Boolean,
        val icon: Int?,
        val showSubTitle: Boolean,
        val isHeader: Boolean,
        val showOffer: Boolean
    ) : AdapterViewSections(2)

    class Summary(val summary: String) : AdapterViewSections(3)

    class TopBanks(
        val paymentType: PaymentType,
        val topBanks: ArrayList<PaymentOption>,
        val paymentState: PaymentState?,
        val fragmentManager: FragmentManager,
        val bankAdapterListener: OnBankAdapterListener,
        val offerApplyListener: OfferApplyListener
    ) : AdapterViewSections(4)
}
