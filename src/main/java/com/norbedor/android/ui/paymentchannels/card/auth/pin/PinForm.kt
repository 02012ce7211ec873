/*
 * Asks for the card's four-digit PIN, masked as it is typed, and submits it as a charge step.
 * PinViewModel accepts only edits of at most four digits. Both the button and submit need exactly
 * four.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.pin

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.views.inputs.textfield.StackTextField
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.CardChargeApi
import com.norbedor.android.ui.paymentchannels.card.CardViewModelsProviderFactory
import com.norbedor.android.ui.paymentchannels.card.ChargeStepForm
import com.norbedor.android.ui.paymentchannels.card.ChargeStepViewModel

/**
 * The form, the input filter and submit all use this value, so changing it changes all three.
 */
private const val PinLength = 4

@Composable
internal fun PinForm(
    viewModelsProviderFactory: CardViewModelsProviderFactory,
    modifier: Modifier = Modifier,
    onChargeResult: (Result<Charge>) -> Unit,
    onRestartPayment: () -> Unit,
    viewModel: PinViewModel = viewModel(factory = viewModelsProviderFactory)
) {
    ChargeStepForm(
        instruction = stringResource(R.string.pstk_card_payment_pin_instruction),
        submitText = stringResource(R.string.pstk_card_payment_authorize_payment),
        canSubmit = viewModel.pin.length == PinLength,
        isSubmitting = viewModel.isSubmitting,
        onSubmit = { viewModel.submit(onChargeResult) },
        onCancel = onRestartPayment,
        modifier = modifier
    ) {
        // The field has no label or placeholder. PasswordVisualTransformation shows dots while the
        // real digits stay in the state.
        StackTextField(
            value = viewModel.pin,
            onValueChange = viewModel::onPinChanged,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            singleLine = true
        )
    }
}

/** The card's 4-digit PIN. */
internal class PinViewModel(chargeApi: CardChargeApi, transactionData: AccessCodeData) :
    ChargeStepViewModel(chargeApi, transactionData) {

    var pin by mutableStateOf("")
        private set

    /**
     * An edit longer than four characters or containing any non-digit is rejected whole. For
     * example, pasting "12345" keeps the earlier PIN rather than cutting the paste to "1234".
     */
    fun onPinChanged(value: String) {
        if (value.length <= PinLength && value.all(Char::isDigit)) pin = value
    }

    /**
     * With three digits nothing is sent; only a full PIN reaches the charge API.
     */
    fun submit(onChargeResult: (Result<Charge>) -> Unit) {
        if (pin.length == PinLength) send(onChargeResult) { chargeApi.submitPin(accessCode, pin) }
    }
}
