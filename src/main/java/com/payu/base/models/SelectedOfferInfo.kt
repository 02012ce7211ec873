package com.payu.base.models

// The result of validating offers for a payment option: the offers that apply, by offer key
class SelectedOfferInfo {
    var offerMap: HashMap<String, OfferInfo>? = null
    var isValid: Boolean = false
    var isValidated: Boolean = false
    var isAutoApply: Boolean = false
    var isSkuOffer: Boolean = false
    var failureReason: String? = null
    var totalInstantDiscount: Double? = null
}
