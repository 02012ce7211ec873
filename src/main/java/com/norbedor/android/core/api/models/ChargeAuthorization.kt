/*
 * Card authorization details read from JSON, with snake_case keys mapped by SerialName, and passed
 * between Android components as a Parcelable.
 */
package com.norbedor.android.core.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Parcelize builds the parcel read and write code from the constructor properties.
 */
@Parcelize
@Serializable
data class ChargeAuthorization(
    @SerialName("authorization_code") val code: String?,
    val bin: String?,
    val last4: String?,
    @SerialName("exp_month") val expiryMonth: String?,
    @SerialName("exp_year") val expiryYear: String?,
    @SerialName("card_type") val cardType: String?,
    @SerialName("country_code") val countryCode: String?,
    val bank: String?,
    val brand: String?,
    val reusable: Boolean?,
    val signature: String?
) : Parcelable {

    /**
     * Lists all eleven properties by hand, so a new property appears here only if added to this
     * string.
     */
    override fun toString(): String {
        return "ChargeAuthorization(code=$code, bin=$bin, last4=$last4, expiryMonth=$expiryMonth, " +
                "expiryYear=$expiryYear, cardType=$cardType, countryCode=$countryCode, bank=$bank, " +
                "brand=$brand, reusable=$reusable, signature=$signature)"
    }
}
