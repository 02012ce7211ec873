/*
 * Builds each view model of the card flow, choosing by exact class, all on one CardChargeApi and
 * the same transaction data. It keeps the CardPaymentViewModel it creates so that
 * DateOfBirthViewModel's charge result can be forwarded to it. That forwarding works only if this
 * factory has created the payment view model before the result arrives.
 */
package com.norbedor.android.ui.paymentchannels.card

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.auth.address.AddressViewModel
import com.norbedor.android.ui.paymentchannels.card.auth.otp.OtpViewModel
import com.norbedor.android.ui.paymentchannels.card.auth.phone.PhoneNumberViewModel
import com.norbedor.android.ui.paymentchannels.card.auth.pin.PinViewModel
import com.norbedor.android.ui.paymentchannels.card.auth.redirect.RedirectAuthViewModel
import com.norbedor.android.ui.paymentchannels.card.cardform.CardDetailsViewModel
import com.norbedor.android.ui.paymentchannels.card.dateofbirth.DateOfBirthViewModel

/** Creates the card flow's view model and each of its screens' view models, all on one charge API. */
internal class CardViewModelsProviderFactory(
    context: Context,
    private val transactionData: AccessCodeData,
    private val onComplete: (Charge) -> Unit,
    private val onError: (Throwable) -> Unit
) : ViewModelProvider.Factory {

    private val resources = context.applicationContext.resources
    /**
     * lazy creates the API on first use, and every view model built here then shares that one
     * instance.
     */
    private val chargeApi by lazy { CardChargeApi() }

    // The flow's view model made here: DateOfBirthView, given no result callback, hands its charge to it
    private var cardPaymentViewModel: CardPaymentViewModel? = null

    /**
     * Classes are matched by equality, so a subclass or any unlisted class throws. The unchecked
     * cast holds because each branch builds the class it matched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        CardPaymentViewModel::class.java ->
            CardPaymentViewModel(chargeApi, transactionData, this, resources, onComplete, onError)
                .also { cardPaymentViewModel = it }
        CardDetailsViewModel::class.java -> CardDetailsViewModel(chargeApi, transactionData)
        PinViewModel::class.java -> PinViewModel(chargeApi, transactionData)
        OtpViewModel::class.java -> OtpViewModel(chargeApi, transactionData)
        PhoneNumberViewModel::class.java -> PhoneNumberViewModel(chargeApi, transactionData)
        AddressViewModel::class.java -> AddressViewModel(chargeApi, transactionData)
        // cardPaymentViewModel is read when the result arrives, not when this view model is built.
        // If it is still null at that point, the result is dropped.
        DateOfBirthViewModel::class.java -> DateOfBirthViewModel(chargeApi, transactionData) { result ->
            cardPaymentViewModel?.processCardChargeResponse(result)
        }
        RedirectAuthViewModel::class.java -> RedirectAuthViewModel(chargeApi, transactionData)
        else -> throw IllegalArgumentException("Unknown view model ${modelClass.name}")
    } as T
}
