package com.payu.base.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

// One way to pay inside a payment mode (a bank, a wallet, a saved card...). Parcelled through
// Java serialization, so subclasses travel with their own fields and the one CREATOR serves all.
open class PaymentOption : Parcelable, Serializable {
    var bankName: String = ""
    var paymentType: PaymentType? = null
    var otherParams: Any? = null
    var imageURL: String? = null
    var additionalCharge: Double? = null
    var gst: Double? = null
    var category: String? = null
    var quickPayTxn: Boolean = false
    // The options under this one (an EMI bank's tenures...)
    var optionList: ArrayList<PaymentOption>? = null
    // The number a wallet or a UPI collect on a phone pays from
    var phoneNumber: String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentOption> {
            override fun createFromParcel(source: Parcel): PaymentOption =
                source.readSerializable() as PaymentOption

            override fun newArray(size: Int): Array<PaymentOption?> = arrayOfNulls(size)
        }
    }
}
