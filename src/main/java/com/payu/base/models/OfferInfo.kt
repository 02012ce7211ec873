package com.payu.base.models

import java.io.Serializable

// An offer as listed by the API layer. paymentCategories maps an offer category (see
// Utils.getCategoryForOffer) to the bank codes it covers; an empty list covers the whole category.
class OfferInfo : Serializable {
    var offerKey: String? = null
    var title: String? = null
    var description: String? = null
    var isAutoApply: Boolean = false
    var paymentCategories: HashMap<String, ArrayList<String>> = HashMap()

    fun isApplicable(category: String?, bankCode: String?): Boolean {
        val bankCodes = paymentCategories[category ?: return false] ?: return false
        return bankCodes.isEmpty() || bankCodes.contains(bankCode)
    }
}
