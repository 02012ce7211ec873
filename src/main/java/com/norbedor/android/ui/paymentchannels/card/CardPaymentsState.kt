/*
 * Lists the closed set of card payment states, some carrying data such as an OTP instruction,
 * redirect URL or country code, so a `when` over them can be exhaustive.
 */
package com.norbedor.android.ui.paymentchannels.card

sealed class CardPaymentsState {

    object CardDetails : CardPaymentsState()

    object CardPin : CardPaymentsState()

    object DateOfBirthAuthentication : CardPaymentsState()

    /**
     * The instruction may be null, so an OTP step can come with no instruction text.
     */
    data class OtpAuth(val instruction: String?) : CardPaymentsState()

    object PhoneNumberAuth : CardPaymentsState()

    object Pending : CardPaymentsState()

    /**
     * An error built with only a message gets isRecoverable false.
     */
    data class Error(
        val message: String,
        val isRecoverable: Boolean = false
    ) : CardPaymentsState()

    data class RedirectAuth(val authUrl: String) : CardPaymentsState()

    data class AddressAuthentication(val countryCode: String) : CardPaymentsState()
}
