/*
 * Drives the card payment screens through one state flow. Charge answers enter through
 * processCardChargeResponse and 3-D Secure outcomes through process3dsResponse, and processCharge
 * maps each server status to a CardPaymentsState. A pending charge starts a coroutine in
 * viewModelScope that asks the charge API again and feeds the answer back through the same entry
 * point, sharing the requeries counter. restartCardPayment cancels that coroutine, resets the
 * counter and clears the child view models before showing card details again.
 */
package com.norbedor.android.ui.paymentchannels.card

import android.content.res.Resources
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.ui.R
import com.norbedor.android.ui.models.Charge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs a card charge: each charge the server answers moves the flow to the step it asks for; a pending
 * charge is checked again until it settles (at most [maxRequeries] times). A successful charge goes to
 * onComplete, a failed one to the error screen, a failed request to the error screen and onError.
 */
internal class CardPaymentViewModel(
    private val chargeApi: CardChargeApi,
    private val transactionData: AccessCodeData,
    viewModelsProviderFactory: ViewModelProvider.Factory,
    private val resources: Resources,
    private val onComplete: (Charge) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val requeryDelayMs: Long = 3_000,
    private val maxRequeries: Int = 10
) : ViewModel() {

    /**
     * Starts on card details; every transition writes here, while screens only read the read-only
     * view below.
     */
    private val _cardPaymentsState = MutableStateFlow<CardPaymentsState>(CardPaymentsState.CardDetails)
    val cardPaymentsState: StateFlow<CardPaymentsState> = _cardPaymentsState.asStateFlow()

    /** Holds the view models of the flow's screens, cleared when the payment restarts. */
    val cardFlowViewModelStoreOwner: ViewModelStoreOwner = object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
        // A store of its own lets the screens' view models survive recomposition, yet be dropped
        // on restart and when this view model is cleared.
        override val viewModelStore = ViewModelStore()
        override val defaultViewModelProviderFactory = viewModelsProviderFactory
    }

    /**
     * Kept so restartCardPayment can cancel a check that is still waiting.
     */
    private var requery: Job? = null
    /**
     * Checks started since the last answer that was not pending; compared with maxRequeries.
     */
    private var requeries = 0

    fun processCardChargeResponse(result: Result<Charge>) {
        result.fold(onSuccess = ::processCharge, onFailure = ::processFailure)
    }

    fun process3dsResponse(result: Result<TransactionStatus>) {
        result.fold(
            onSuccess = { status ->
                if (status == TransactionStatus.Failed) {
                    // A failed authentication shows the decline message at once, with no check and
                    // without calling onError.
                    _cardPaymentsState.value = CardPaymentsState.Error(resources.getString(R.string.pstk_declined))
                } else {
                    // The charge itself tells how the authentication ended
                    requeries = 0
                    _cardPaymentsState.value = CardPaymentsState.Pending
                    // Runs with no delay, but still counts as one requery toward the limit.
                    requeryCharge(delayMs = 0)
                }
            },
            onFailure = ::processFailure
        )
    }

    fun restartCardPayment() {
        // Cancelling first stops a check still waiting out its delay from running after the
        // restart.
        requery?.cancel()
        requeries = 0
        cardFlowViewModelStoreOwner.viewModelStore.clear()
        _cardPaymentsState.value = CardPaymentsState.CardDetails
    }

    override fun onCleared() {
        cardFlowViewModelStoreOwner.viewModelStore.clear()
    }

    private fun processCharge(charge: Charge) {
        // Any answer that is not pending resets the count, so only pending answers in a row reach
        // the limit.
        if (charge.status != "pending") requeries = 0
        _cardPaymentsState.value = when (charge.status) {
            "success" -> {
                onComplete(charge)
                // Returns before the assignment, so the state is left as it was and onComplete
                // alone handles the success.
                return
            }
            "send_pin" -> CardPaymentsState.CardPin
            "send_otp" -> CardPaymentsState.OtpAuth(charge.displayText)
            "send_phone" -> CardPaymentsState.PhoneNumberAuth
            "send_birthday" -> CardPaymentsState.DateOfBirthAuthentication
            "send_address" -> CardPaymentsState.AddressAuthentication(charge.countryCode.orEmpty())
            "open_url" -> CardPaymentsState.RedirectAuth(charge.url.orEmpty())
            "pending" -> {
                // With maxRequeries 10: the first pending answer finds 0 and starts check 1, and
                // so on; when check 10 answers pending again, requeries is 10 and the timeout
                // error shows, about 30 s in at the default delay.
                if (requeries >= maxRequeries) {
                    CardPaymentsState.Error(resources.getString(R.string.pstk_transaction_timed_out))
                } else {
                    // Only launches the coroutine and returns, so the state becomes Pending right
                    // away.
                    requeryCharge(requeryDelayMs)
                    CardPaymentsState.Pending
                }
            }
            else -> CardPaymentsState.Error(charge.message ?: resources.getString(R.string.pstk_declined))
        }
    }

    private fun processFailure(error: Throwable) {
        // Falls back to the generic message when the throwable has none; onError is called after
        // the error state is set.
        _cardPaymentsState.value = CardPaymentsState.Error(error.message ?: resources.getString(R.string.pstk_generic_error_msg))
        onError(error)
    }

    private fun requeryCharge(delayMs: Long) {
        // Counted when the check is started, not when its answer arrives.
        requeries++
        requery = viewModelScope.launch {
            // After withContext the coroutine is back on viewModelScope's main dispatcher, so
            // checkCharge is called and its answer handled there.
            withContext(Dispatchers.IO) { delay(delayMs) }
            processCardChargeResponse(chargeApi.checkCharge(transactionData.accessCode))
        }
    }
}
