package com.payu.base.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

// An offer as listed by the API layer. paymentCategories maps an offer category (see
// Utils.getCategoryForOffer) to the bank codes it covers; an empty list covers the whole category.
// Parcelled through Java serialization, as PaymentOption is.
class OfferInfo : Parcelable, Serializable {
    var offerKey: String? = null
    var title: String? = null
    var description: String? = null
    var isAutoApply: Boolean = false
    var paymentCategories: HashMap<String, ArrayList<String>> = HashMap()

    fun isApplicable(category: String?, bankCode: String?): Boolean {
        val bankCodes = paymentCategories[category ?: return false] ?: return false
        return bankCodes.isEmpty() || bankCodes.contains(bankCode)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferInfo> {
            override fun createFromParcel(source: Parcel): OfferInfo = source.readSerializable() as OfferInfo

            override fun newArray(size: Int): Array<OfferInfo?> = arrayOfNulls(size)
        }
    }
}
