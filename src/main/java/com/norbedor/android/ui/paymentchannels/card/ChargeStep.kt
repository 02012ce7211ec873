/*
 * Holds what every card flow step shares. ChargeStepViewModel runs one charge request at a time
 * and exposes isSubmitting as Compose state. ChargeStepForm lays out a step and uses that flag to
 * disable its button and show a spinner. Each step's view model checks its own fields, then calls
 * send with a charge API request, and the result goes to the callback its screen passed in.
 */
package com.norbedor.android.ui.paymentchannels.card

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.R
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.theme.PaystackTheme
import kotlinx.coroutines.launch

/** A step of the card flow: sends what the customer entered to the charge API and hands the charge on. */
internal abstract class ChargeStepViewModel(
    protected val chargeApi: CardChargeApi,
    private val transactionData: AccessCodeData
) : ViewModel() {

    /**
     * Compose state, so a form reading it recomposes when a request starts or ends. Only send
     * changes it.
     */
    var isSubmitting by mutableStateOf(false)
        private set

    /**
     * Read from the transaction data on each access rather than stored in the view model.
     */
    protected val accessCode: String
        get() = transactionData.accessCode

    /**
     * Runs request in viewModelScope and hands its result to onChargeResult on the main thread. A
     * call made while a request is in flight returns at once, so a double tap sends only one
     * request. If the view model is cleared before the reply, the coroutine is cancelled and the
     * callback never runs.
     */
    protected fun send(onChargeResult: (Result<Charge>) -> Unit, request: suspend () -> Result<Charge>) {
        if (isSubmitting) return
        isSubmitting = true
        viewModelScope.launch {
            val result = request()
            // Reset before the callback, so the callback sees the step idle and may start another
            // send.
            isSubmitting = false
            onChargeResult(result)
        }
    }
}

/**
 * The layout of a card flow step: an optional icon, the instruction, the step's fields, the submit button
 * (a spinner while the answer is sent; none without [submitText]) and, with [onCancel], a cancel button.
 */
@Composable
internal fun ChargeStepForm(
    instruction: String,
    submitText: String?,
    canSubmit: Boolean,
    isSubmitting: Boolean,
    onSubmit: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    iconDescription: String? = null,
    onCancel: (() -> Unit)? = null,
    fields: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(PaystackTheme.dimensions.spacing.double),
        verticalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.double),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (iconRes != null) {
            Icon(painter = painterResource(iconRes), contentDescription = iconDescription, tint = Color.Unspecified)
        }
        Text(
            text = instruction,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = PaystackTheme.typography.body.body16M
        )
        // The step's own fields sit between the instruction and the button, with the column's
        // spacing.
        fields()
        if (submitText != null) {
            // Enabled only when the step's input is valid and no request is running.
            Button(
                onClick = onSubmit,
                enabled = canSubmit && !isSubmitting,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = PaystackTheme.colors.secondaryColors.stackGreen)
            ) {
                // The spinner takes the label's place inside the button while the answer is being
                // sent.
                if (isSubmitting) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                } else {
                    Text(text = submitText, style = PaystackTheme.typography.body.body16M)
                }
            }
        }
        // Steps that pass no onCancel, such as the phone number step, show no cancel button.
        if (onCancel != null) {
            TextButton(onClick = onCancel) {
                Text(stringResource(R.string.pstk_card_payment_cancel_transaction), style = PaystackTheme.typography.body.body14R)
            }
        }
    }
}
