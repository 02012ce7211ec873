/*
 * Hosts the card payment flow in Compose and swaps in the screen that the card view model's
 * current state names. One factory is built from the access data and the completion and error
 * callbacks, and the CardPaymentViewModel is created through it. Screens inside the flow resolve
 * their own view models from the view model's cardFlowViewModelStoreOwner, which is installed with
 * CompositionLocalProvider. They report charge results, 3DS results and restart requests back
 * through view model method references, and the view model emits the next state that this UI
 * renders.
 */
package com.norbedor.android.ui.paymentchannels.card

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.LoadingScreen
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.auth.address.AddressForm
import com.norbedor.android.ui.paymentchannels.card.auth.otp.OtpAuthForm
import com.norbedor.android.ui.paymentchannels.card.auth.phone.PhoneNumberAuthForm
import com.norbedor.android.ui.paymentchannels.card.auth.pin.PinForm
import com.norbedor.android.ui.paymentchannels.card.auth.redirect.RedirectAuth
import com.norbedor.android.ui.paymentchannels.card.cardform.views.CardDetails
import com.norbedor.android.ui.paymentchannels.card.dateofbirth.views.DateOfBirthView
import kotlin.Result

@Composable
fun CardPaymentUi(
    transactionAccessData: AccessCodeData,
    modifier: Modifier = Modifier,
    onComplete: (Charge) -> Unit,
    onError: (Throwable) -> Unit
) {
    val context = LocalContext.current

    // A new factory object is built on every recomposition. viewModel() only calls a factory when
    // its store owner has no CardPaymentViewModel yet, so later factories are not used for this
    // view model.
    val viewModelsProviderFactory = CardViewModelsProviderFactory(
        context = context,
        transactionData = transactionAccessData,
        onComplete = onComplete,
        onError = onError
    )

    // This runs before the provider below takes effect, so it resolves against the caller's
    // LocalViewModelStoreOwner. That lets the host view model outlive the nested card-flow store
    // it exposes.
    val viewModel = viewModel<CardPaymentViewModel>(
        factory = viewModelsProviderFactory
    )

    // collectAsState turns the state flow into Compose state. Each new emitted value recomposes
    // this function and becomes the next target of the AnimatedContent in CardPaymentFlow.
    val cardPaymentsState by viewModel.cardPaymentsState.collectAsState()

    // Screens of the card flow get their view models from the flow's own store owner
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides viewModel.cardFlowViewModelStoreOwner
    ) {
        // Children get method references instead of the view model itself. Every screen change
        // therefore goes through processCardChargeResponse, process3dsResponse or
        // restartCardPayment.
        CardPaymentFlow(
            viewModelsProviderFactory = viewModelsProviderFactory,
            cardPaymentsState = cardPaymentsState,
            isTestTransaction = transactionAccessData.isTestTransaction,
            onChargeResult = viewModel::processCardChargeResponse,
            process3dsResult = viewModel::process3dsResponse,
            onRestartPayment = viewModel::restartCardPayment,
            modifier = modifier
        )
    }

}

@Composable
private fun CardPaymentFlow(
    viewModelsProviderFactory: CardViewModelsProviderFactory,
    cardPaymentsState: CardPaymentsState,
    isTestTransaction: Boolean,
    onChargeResult: (Result<Charge>) -> Unit,
    process3dsResult: (Result<TransactionStatus>) -> Unit,
    onRestartPayment: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A transition runs only when the new state is not equal to the previous one. The lambda's
    // targetState is the value being shown, which can differ from cardPaymentsState while an
    // animation is in progress.
    AnimatedContent(
        targetState = cardPaymentsState,
        label = "CardPaymentHostAnim"
    ) { targetState ->
        when (targetState) {
            is CardPaymentsState.CardDetails -> {
                CardDetails(
                    viewModelsProviderFactory = viewModelsProviderFactory,
                    modifier = modifier,
                    onChargeResult = onChargeResult
                )
            }
            is CardPaymentsState.CardPin -> {
                PinForm(
                    viewModelsProviderFactory = viewModelsProviderFactory,
                    modifier = modifier,
                    onChargeResult = onChargeResult,
                    onRestartPayment = onRestartPayment
                )
            }
            is CardPaymentsState.DateOfBirthAuthentication -> {
                // Unlike the other auth screens, this one gets neither the factory nor
                // onChargeResult, and its onErrorMessage callback does nothing.
                DateOfBirthView(
                    modifier = modifier,
                    onErrorMessage = {},
                    onRestartPayment = onRestartPayment
                )
            }
            is CardPaymentsState.AddressAuthentication -> {
                AddressForm(
                    viewModelsProviderFactory = viewModelsProviderFactory,
                    countryCode = targetState.countryCode,
                    onChargeResult = onChargeResult,
                    onRestartPayment = onRestartPayment,
                    modifier = modifier
                )
            }
            // PhoneNumberAuth and Pending are matched by value rather than with is, so each is a
            // single instance. This form also receives no restart callback.
            CardPaymentsState.PhoneNumberAuth -> {
                PhoneNumberAuthForm(
                    viewModelsProviderFactory = viewModelsProviderFactory,
                    onChargeResult = onChargeResult,
                    modifier = modifier
                )
            }
            is CardPaymentsState.Error -> {
                // isTestTransaction is passed only to the error screen, and the message comes from
                // the Error state.
                CardPaymentError(
                    paymentError = targetState.message,
                    isTestTransaction = isTestTransaction,
                    onRestartPayment = onRestartPayment,
                    modifier = modifier
                )
            }
            is CardPaymentsState.OtpAuth -> {
                // When the state carries no instruction, for example when it is null, the bundled
                // pstk_otp_instruction text is shown instead.
                val instruction = targetState.instruction
                    ?: stringResource(R.string.pstk_otp_instruction)
                OtpAuthForm(
                    instruction = instruction,
                    viewModelsProviderFactory = viewModelsProviderFactory,
                    onRestartPayment = onRestartPayment,
                    onChargeResult = onChargeResult,
                    modifier = modifier,
                )
            }
            is CardPaymentsState.RedirectAuth -> {
                // The redirect result is a Result of TransactionStatus rather than a Charge, so it
                // goes to process3dsResult instead of onChargeResult.
                RedirectAuth(
                    authUrl = targetState.authUrl,
                    viewModelsProviderFactory = viewModelsProviderFactory,
                    onProcessResult = process3dsResult,
                    onRestartPayment = onRestartPayment,
                    modifier = modifier
                )
            }
            // While the status is being checked, the flow shows a loading screen with the
            // pstk_checking_transaction_status text.
            CardPaymentsState.Pending -> {
                LoadingScreen(
                    modifier = modifier,
                    message = stringResource(id = R.string.pstk_checking_transaction_status)
                )
            }

            else -> {}
        }
    }
}
