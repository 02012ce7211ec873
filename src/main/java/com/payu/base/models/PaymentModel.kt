/*
 * Pairs a flow state with a chosen option. BaseApiLayer.updatePaymentState takes it to hand that
 * choice to the core SDK.
 */
package com.payu.base.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

// Parcelled through Java serialization, as PaymentOption is
class PaymentModel(
    var paymentFlowState: PaymentFlowState? = null,
    var paymentOption: PaymentOption? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentModel> {
            // Reads the one serialized object that writeToParcel wrote. A parcel holding anything
            // else fails the cast.
            override fun createFromParcel(source: Parcel): PaymentModel = source.readSerializable() as PaymentModel

            override fun newArray(size: Int): Array<PaymentModel?> = arrayOfNulls(size)
        }
    }
}
