/*
 * Composable that centres a progress spinner above a message, coloured and spaced from the app
 * theme. The caller's modifier comes first and full width and theme padding are added after it, so
 * the caller can add size or behaviour but the padding always applies.
 */
package com.norbedor.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * A spinner with [message] under it, while a payment step waits on the server.
 */
@Composable
internal fun LoadingScreen(
    modifier: Modifier = Modifier,
    message: String
) {
    // The Column wraps its content's height by default, so vertical centring shows only when the
    // caller's modifier gives it more height.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(PaystackTheme.dimensions.spacing.double),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = PaystackTheme.colors.secondaryColors.stackGreen)
        // The gap between spinner and message uses the same double spacing as the padding.
        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))
        Text(
            text = message,
            textAlign = TextAlign.Center,
            style = PaystackTheme.typography.body.body14R
        )
    }
}
