/*
 * Shows the M-Pesa error as a column centred horizontally. The caller's modifier gets the theme's
 * double spacing as padding, and a spacer of the same size sits between the icon and the text.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.paymenterror

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.norbedor.android.ui.R
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * The M-Pesa payment error: a warning icon and [text].
 */
@Composable
internal fun MpesaPaymentErrorUiContainer(
    text: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(PaystackTheme.dimensions.spacing.double),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An Unspecified tint draws the drawable in its own colours; a null contentDescription
        // makes screen readers skip the icon and read only the text below it.
        Icon(
            painter = painterResource(R.drawable.pstk_ic_warning),
            tint = Color.Unspecified,
            contentDescription = null
        )
        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))
        // Filling the width lets TextAlign.Center centre each wrapped line across the whole
        // column, in the theme's 14 sp regular body style.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = PaystackTheme.typography.body.body14R
        )
    }
}
