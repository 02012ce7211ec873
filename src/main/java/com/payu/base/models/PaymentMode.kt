/*
 * Parcelled by writing the whole object as one Java-serialized value, so its optionDetail list
 * travels with each option's subclass fields. CREATOR reads it back with a cast.
 */
package com.payu.base.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

// A row of the checkout list: a payment type and the options under it
class PaymentMode : Parcelable, Serializable {
    var name: String? = null
    var type: PaymentType? = null
    var optionDetail: ArrayList<PaymentOption>? = null
    var l1OptionSubText: String? = null
    var isGlobalVaultPaymentMode: Boolean = false
    var isOfferValid: Boolean = false

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentMode> {
            override fun createFromParcel(source: Parcel): PaymentMode =
                source.readSerializable() as PaymentMode

            // newArray only sizes a null-filled array for Parcelable arrays.
            override fun newArray(size: Int): Array<PaymentMode?> = arrayOfNulls(size)
        }
    }
}
