/*
 * Lays out three equal digit fields bound to DateOfBirthViewModel's handlers, plus a submit button
 * enabled by isComplete. The error under the fields is local composition state driven by submit's
 * Boolean. False sets a fixed message and passes it to onErrorMessage, while true clears it.
 * Cancelling calls onRestartPayment.
 */
package com.norbedor.android.ui.paymentchannels.card.dateofbirth.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.views.inputs.textfield.StackTextField
import com.norbedor.android.ui.paymentchannels.card.ChargeStepForm
import com.norbedor.android.ui.paymentchannels.card.dateofbirth.DateOfBirthViewModel
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * The date of birth step. Its view model comes from the card flow's store owner (its default factory),
 * which hands the charge to the flow; a date that is not a real past one is said under the fields
 * and goes to [onErrorMessage].
 */
@Composable
internal fun DateOfBirthView(
    modifier: Modifier = Modifier,
    onErrorMessage: (String) -> Unit,
    onRestartPayment: () -> Unit,
    viewModel: DateOfBirthViewModel = viewModel()
) {
    // This is held with remember rather than in the view model. It is lost when this composable
    // leaves the composition or the activity is recreated.
    var error by remember { mutableStateOf<String?>(null) }
    // The error is recomputed on every submit, so a later valid date removes an earlier message.
    // onErrorMessage hears only failures.
    ChargeStepForm(
        instruction = stringResource(R.string.pstk_date_of_birth_title),
        submitText = stringResource(R.string.pstk_card_payment_authorize_payment),
        canSubmit = viewModel.isComplete,
        isSubmitting = viewModel.isSubmitting,
        onSubmit = {
            error = if (viewModel.submit()) null else "Enter a valid date of birth"
            error?.let(onErrorMessage)
        },
        iconRes = R.drawable.pstk_dob_auth_logo,
        iconDescription = stringResource(R.string.pstk_date_of_birth_auth_logo),
        onCancel = onRestartPayment,
        modifier = modifier
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.single)) {
            DateField(viewModel.day, viewModel::onDayChanged, R.string.pstk_date_of_birth_day_label, R.string.pstk_date_of_birth_day_placeholder)
            // The month field has no placeholder, and null makes DateField pass no placeholder
            // slot.
            DateField(viewModel.month, viewModel::onMonthChanged, R.string.pstk_date_of_birth_month_label, null)
            DateField(viewModel.year, viewModel::onYearChanged, R.string.pstk_date_of_birth_year_label, R.string.pstk_date_of_birth_year_placeholder)
        }
        error?.let { Text(it) }
    }
}

/**
 * DateField is a RowScope extension so that Modifier.weight(1f) is available, giving the three
 * fields equal widths.
 */
@Composable
private fun RowScope.DateField(value: String, onValueChange: (String) -> Unit, label: Int, placeholder: Int?) {
    // The nested lambda in placeholder turns a resource id into a composable slot, or gives null
    // when no id is passed.
    StackTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.weight(1f),
        label = { Text(stringResource(label)) },
        placeholder = placeholder?.let { { Text(stringResource(it)) } },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true
    )
}
