package com.norbedor.android.ui.models

import android.os.Parcelable
import com.norbedor.android.core.api.models.ChargeAuthorization
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A card charge as the payment server answers it: its [status] is the next step the server asks for
 * (send_pin, send_otp, send_phone, send_birthday, send_address, open_url, pending) or the outcome
 * (success, with the card's [authorization], or failed, with a [message]).
 */
@Parcelize
@Serializable
data class Charge(
    val reference: String,
    val status: String,
    val message: String? = null,
    @SerialName("display_text") val displayText: String? = null,
    val url: String? = null,
    @SerialName("country_code") val countryCode: String? = null,
    val authorization: ChargeAuthorization? = null
) : Parcelable
