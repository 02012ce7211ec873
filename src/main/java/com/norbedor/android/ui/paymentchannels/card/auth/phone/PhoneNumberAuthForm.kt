/*
 * Asks for the phone number registered with the card and submits it as a charge step.
 * PhoneNumberViewModel limits each edit to digits with an optional leading "+". Both the button
 * and submit require 7 to 15 digits. The number is sent as typed, "+" included, and this step has
 * no cancel button.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.phone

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

@Composable
internal fun PhoneNumberAuthForm(
    viewModelsProviderFactory: CardViewModelsProviderFactory,
    onChargeResult: (Result<Charge>) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: PhoneNumberViewModel = viewModel(factory = viewModelsProviderFactory)
) {
    ChargeStepForm(
        instruction = stringResource(R.string.pstk_phone_number_auth_form_instruction),
        submitText = stringResource(R.string.pstk_card_payment_authorize_payment),
        canSubmit = viewModel.isValid,
        isSubmitting = viewModel.isSubmitting,
        onSubmit = { viewModel.submit(onChargeResult) },
        iconRes = R.drawable.pstk_ic_phone_number,
        modifier = modifier
    ) {
        // The phone keyboard offers symbols beyond digits; onPhoneNumberChanged decides what is
        // kept.
        StackTextField(
            value = viewModel.phoneNumber,
            onValueChange = viewModel::onPhoneNumberChanged,
            label = { Text(stringResource(R.string.pstk_phone_number_label)) },
            placeholder = { Text(stringResource(R.string.pstk_phone_number_input_placeholder)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true
        )
    }
}

/** The phone number registered with the card, digits with an optional leading "+". */
internal class PhoneNumberViewModel(chargeApi: CardChargeApi, transactionData: AccessCodeData) :
    ChargeStepViewModel(chargeApi, transactionData) {

    var phoneNumber by mutableStateOf("")
        private set

    /**
     * Counts digits only, after removing one leading "+". For example, "+2348012345678" has 13
     * digits and passes, while "123456" has 6 and fails.
     */
    val isValid: Boolean
        get() = phoneNumber.removePrefix("+").length in 7..15

    /**
     * One "+" is stripped before the digit check. So "+" alone is accepted while typing, but "++1"
     * and "1+2" are rejected. A rejected edit is dropped whole, leaving the previous text.
     */
    fun onPhoneNumberChanged(value: String) {
        if (value.removePrefix("+").all(Char::isDigit)) phoneNumber = value
    }

    /**
     * Sends phoneNumber unchanged, so a leading "+" reaches the server.
     */
    fun submit(onChargeResult: (Result<Charge>) -> Unit) {
        if (isValid) send(onChargeResult) { chargeApi.submitPhone(accessCode, phoneNumber) }
    }
}
