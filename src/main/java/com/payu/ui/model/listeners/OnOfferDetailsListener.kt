package com.payu.ui.model.listeners

// What the offer rows of a bank list ask of their screen
interface OnOfferDetailsListener {
    fun removeOffer()
    fun removeOffers()
    fun updateSelectedOfferForUserSelected()
    fun updateOffer()
    fun showChangeOfferView(shouldShowChangeOffer: Boolean, isAutoApply: Boolean)
    fun showSkuBottomSheet(show: Boolean)
}
