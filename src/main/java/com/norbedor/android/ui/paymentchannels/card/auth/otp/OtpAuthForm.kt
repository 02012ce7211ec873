/*
 * Asks for the one-time password the customer's bank sent and submits it as a charge step. The
 * instruction text comes from the caller. OtpViewModel keeps the code as Compose state, accepts
 * only digits and sends the code once it is non-empty.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.otp

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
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
 * The form accepts any non-empty code; no length is enforced at this step.
 */
@Composable
internal fun OtpAuthForm(
    instruction: String,
    viewModelsProviderFactory: CardViewModelsProviderFactory,
    onRestartPayment: () -> Unit,
    onChargeResult: (Result<Charge>) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: OtpViewModel = viewModel(factory = viewModelsProviderFactory)
) {
    ChargeStepForm(
        instruction = instruction,
        submitText = stringResource(R.string.pstk_send_otp),
        canSubmit = viewModel.otp.isNotEmpty(),
        isSubmitting = viewModel.isSubmitting,
        onSubmit = { viewModel.submit(onChargeResult) },
        iconRes = R.drawable.pstk_ic_otp,
        onCancel = onRestartPayment,
        modifier = modifier
    ) {
        // The number keyboard only narrows what is offered. The digit check in onOtpChanged is
        // what rejects other characters.
        StackTextField(
            value = viewModel.otp,
            onValueChange = viewModel::onOtpChanged,
            label = { Text(stringResource(R.string.pstk_otp)) },
            placeholder = { Text(stringResource(R.string.pstk_otp_input_placeholder)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
    }
}

/** The one-time password the customer's bank sent. */
internal class OtpViewModel(chargeApi: CardChargeApi, transactionData: AccessCodeData) :
    ChargeStepViewModel(chargeApi, transactionData) {

    var otp by mutableStateOf("")
        private set

    /**
     * An edit containing any non-digit is ignored whole, so the field keeps its previous text. For
     * example, pasting "12a4" leaves it unchanged. Digits of any length are accepted.
     */
    fun onOtpChanged(value: String) {
        if (value.all(Char::isDigit)) otp = value
    }

    /**
     * Emptiness is checked again, so a direct call with no code sends nothing.
     */
    fun submit(onChargeResult: (Result<Charge>) -> Unit) {
        if (otp.isNotEmpty()) send(onChargeResult) { chargeApi.submitOtp(accessCode, otp) }
    }
}
