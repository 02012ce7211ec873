/*
 * Draws the card form from CardDetailsViewModel state. Each field's edits go to the view model's
 * change handlers, which may refuse them. The pay button carries the formatted amount, is enabled
 * only while all three validity getters hold, and calls submit with onChargeResult. The expiry
 * field keeps only digits in state and shows them as MM/YY through ExpiryDateTransformation, whose
 * offset mapping keeps the cursor in step with the inserted slash.
 */
package com.norbedor.android.ui.paymentchannels.card.cardform.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.views.inputs.CardNumberInputField
import com.norbedor.android.ui.components.views.inputs.textfield.StackTextField
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.CardViewModelsProviderFactory
import com.norbedor.android.ui.paymentchannels.card.ChargeStepForm
import com.norbedor.android.ui.paymentchannels.card.cardform.CardDetailsViewModel
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * Matches the top of the 12..19 length range that isValidCardNumber accepts.
 */
private const val MaxCardNumberLength = 19

@Composable
internal fun CardDetails(
    viewModelsProviderFactory: CardViewModelsProviderFactory,
    modifier: Modifier = Modifier,
    onChargeResult: (Result<Charge>) -> Unit,
    viewModel: CardDetailsViewModel = viewModel(factory = viewModelsProviderFactory)
) {
    ChargeStepForm(
        instruction = stringResource(R.string.pstk_card_payment_enter_details_title),
        submitText = stringResource(R.string.pstk_component_pay_button_pay_amount, viewModel.amount),
        canSubmit = viewModel.isValidCardNumber && viewModel.isValidExpiry && viewModel.isValidCvv,
        isSubmitting = viewModel.isSubmitting,
        onSubmit = { viewModel.submit(onChargeResult) },
        modifier = modifier
    ) {
        CardNumberInputField(
            cardText = viewModel.cardNumber,
            maxInputLength = MaxCardNumberLength,
            onCardTextChanged = viewModel::onCardNumberChanged,
            isValidCard = viewModel.isValidCardNumber
        )
        Row(horizontalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.double)) {
            // An error is flagged only once four digits are in, so a half-typed date shows none.
            // "1320" is flagged for month 13.
            val isExpiryError = viewModel.expiry.length == 4 && !viewModel.isValidExpiry
            StackTextField(
                value = viewModel.expiry,
                onValueChange = viewModel::onExpiryChanged,
                modifier = Modifier.weight(1f),
                label = { Text(stringResource(R.string.pstk_card_payment_card_expiry_label)) },
                placeholder = { Text(stringResource(R.string.pstk_card_payment_card_expiry_placeholder)) },
                supportingText = { if (isExpiryError) Text(stringResource(R.string.pstk_card_payment_card_expiry_error)) },
                isError = isExpiryError,
                visualTransformation = ExpiryDateTransformation,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
            // The CVV field has no error state, and its length rule acts only through canSubmit.
            StackTextField(
                value = viewModel.cvv,
                onValueChange = viewModel::onCvvChanged,
                modifier = Modifier.weight(1f),
                label = { Text(stringResource(R.string.pstk_card_payment_card_cvv_label)) },
                placeholder = { Text(stringResource(R.string.pstk_card_payment_card_cvv_placeholder)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true
            )
        }
    }
}

/** Shows the expiry digits MMYY as MM/YY. */
private val ExpiryDateTransformation = VisualTransformation { text ->
    val digits = text.text
    // "0130" shows as "01/30". With two digits or fewer no slash is added, so "01" shows as "01".
    val shown = if (digits.length > 2) digits.take(2) + "/" + digits.drop(2) else digits
    TransformedText(AnnotatedString(shown), object : OffsetMapping {
        // Offsets past the second digit move one place right for the slash. The cursor after "013"
        // (offset 3) sits after "01/3" (offset 4). With two digits or fewer no offset exceeds 2,
        // which matches the text being left without a slash.
        override fun originalToTransformed(offset: Int) = if (offset > 2) offset + 1 else offset
        // In reverse, transformed offset 3, just after the slash, maps back to 2, the end of the
        // month.
        override fun transformedToOriginal(offset: Int) = if (offset > 2) offset - 1 else offset
    })
}
