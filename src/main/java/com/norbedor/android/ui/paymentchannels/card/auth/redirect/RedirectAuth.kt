/*
 * Runs the bank redirect step. The button opens the bank's authentication page through the
 * platform's URI handler and starts RedirectAuthViewModel polling the charge. Polling repeats
 * every pollDelayMs while the charge reports "open_url". Any other status, or a failed request,
 * ends polling and is passed to onProcessResult as a TransactionStatus or a failure. Once polling
 * starts, the form switches to a loading title and message and hides the button.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.redirect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.LoadingScreen
import com.norbedor.android.ui.paymentchannels.card.CardChargeApi
import com.norbedor.android.ui.paymentchannels.card.CardViewModelsProviderFactory
import com.norbedor.android.ui.paymentchannels.card.ChargeStepForm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 3-D Secure: opens the bank's page at [authUrl], then waits for the transaction to leave it. */
@Composable
internal fun RedirectAuth(
    authUrl: String,
    viewModelsProviderFactory: CardViewModelsProviderFactory,
    onProcessResult: (Result<TransactionStatus>) -> Unit,
    onRestartPayment: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: RedirectAuthViewModel = viewModel(factory = viewModelsProviderFactory)
) {
    // The platform's URI handler, used to open authUrl.
    val uriHandler = LocalUriHandler.current
    val isCheckingStatus = viewModel.isCheckingStatus
    // canSubmit and isSubmitting are constant, so the button is always enabled and never spins
    // while it is shown. It disappears once checking begins.
    ChargeStepForm(
        instruction = stringResource(
            if (isCheckingStatus) R.string.pstk_card_payment_3ds_auth_loading_title else R.string.pstk_card_payment_3ds_auth_start_title
        ),
        submitText = if (isCheckingStatus) null else stringResource(R.string.pstk_card_payment_3ds_btn_authenticate),
        canSubmit = true,
        isSubmitting = false,
        onSubmit = {
            uriHandler.openUri(authUrl)
            viewModel.checkStatus(onProcessResult)
        },
        iconRes = R.drawable.pstk_ic_payment_3ds,
        iconDescription = stringResource(R.string.pstk_card_payment_3ds_content_description),
        onCancel = onRestartPayment,
        modifier = modifier
    ) {
        if (isCheckingStatus) LoadingScreen(message = stringResource(R.string.pstk_card_payment_3ds_checking_status))
    }
}

/** Checks the charge every [pollDelayMs] while the customer is with the bank, then hands on how it stands. */
internal class RedirectAuthViewModel(
    private val chargeApi: CardChargeApi,
    private val transactionData: AccessCodeData,
    private val pollDelayMs: Long = 3_000
) : ViewModel() {

    var isCheckingStatus by mutableStateOf(false)
        private set

    /**
     * A second call while polling is already running is ignored, so only one loop runs.
     */
    fun checkStatus(onProcessResult: (Result<TransactionStatus>) -> Unit) {
        if (isCheckingStatus) return
        isCheckingStatus = true
        viewModelScope.launch { onProcessResult(awaitStatus()) }
    }

    private suspend fun awaitStatus(): Result<TransactionStatus> {
        while (true) {
            // A failed check ends polling at once, and the failure is passed on.
            val charge = chargeApi.checkCharge(transactionData.accessCode).getOrElse { return Result.failure(it) }
            // For example, with the default 3000 ms, the replies "open_url", "open_url", "success"
            // give Success after about six seconds of waiting. An unrecognised status ends the
            // loop as Pending.
            when (charge.status) {
                "open_url" -> withContext(Dispatchers.IO) { delay(pollDelayMs) }
                "success" -> return Result.success(TransactionStatus.Success)
                "failed" -> return Result.success(TransactionStatus.Failed)
                else -> return Result.success(TransactionStatus.Pending)
            }
        }
    }
}
