/*
 * Shows the card payment's failure screen: a warning icon, the error message and one full-width
 * button. The button always calls onRestartPayment. Only its label depends on whether the
 * transaction is a test one.
 */
package com.norbedor.android.ui.paymentchannels.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.norbedor.android.ui.R
import com.norbedor.android.ui.theme.PaystackTheme

/** The card payment's error: a warning icon, [paymentError] and a button that starts again with another card. */
@Composable
internal fun CardPaymentError(
    paymentError: String,
    isTestTransaction: Boolean,
    onRestartPayment: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Double spacing pads the column and separates its items, which stay centred horizontally.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(PaystackTheme.dimensions.spacing.double),
        verticalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.double),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unspecified tint draws the drawable in its own colors. The null description marks the
        // icon as decorative, since the text below carries the message.
        Icon(painter = painterResource(R.drawable.pstk_ic_warning), tint = Color.Unspecified, contentDescription = null)
        Text(
            text = paymentError,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = PaystackTheme.typography.body.body14R
        )
        Button(
            onClick = onRestartPayment,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = PaystackTheme.colors.secondaryColors.stackGreen)
        ) {
            // A test transaction asks the customer to retry with test details, and a live one
            // suggests another card. Both labels trigger the same restart.
            val retryText = if (isTestTransaction) R.string.pstk_retry_with_test_details else R.string.pstk_card_payment_error_btn_try_another_card
            Text(text = stringResource(retryText), style = PaystackTheme.typography.body.body16M)
        }
    }
}
