package com.payu.ui.model.managers

import com.payu.base.models.InternalConfig
import com.payu.base.models.OfferInfo
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.ui.model.utils.Utils

// Keeps the payment modes, and the options within them, that an offer covers
object OfferFilterManager {
    fun filterPaymentMode(offerInfo: OfferInfo, paymentModes: ArrayList<PaymentMode>?): ArrayList<PaymentMode> {
        val filtered = ArrayList<PaymentMode>()
        paymentModes?.forEach { mode ->
            val category = mode.type?.name ?: return@forEach
            // The card entry names no bank: it stays where the offer covers cards
            val options = mode.optionDetail?.filter {
                offerInfo.isApplicable(category, bankCode(it)) ||
                    mode.type == PaymentType.CARD && bankCode(it).isNullOrEmpty() && offerInfo.paymentCategories.containsKey(category)
            }
            if (options.isNullOrEmpty()) return@forEach
            filtered.add(PaymentMode().apply {
                name = mode.name
                type = mode.type
                l1OptionSubText = mode.l1OptionSubText
                optionDetail = ArrayList(options)
                isOfferValid = true
            })
        }
        return filtered
    }

    // The EMI tenures the selected offer covers (none without an offer)
    fun handleEMITenureOnOfferSelection(emiOptions: ArrayList<PaymentOption>?): ArrayList<PaymentOption>? {
        val offers = InternalConfig.selectedOfferInfo?.offerMap?.values ?: return null
        return emiOptions?.filterTo(ArrayList()) { option ->
            offers.any { it.isApplicable(PaymentType.EMI.name, bankCode(option)) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun bankCode(option: PaymentOption): String? =
        Utils.getValueFromPaymentOption("bankCode", option.otherParams as? HashMap<*, *>) as String?
}
