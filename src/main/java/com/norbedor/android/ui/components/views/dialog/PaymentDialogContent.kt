/*
 * Renders a payment dialog body as a composable function object: a padded message, then a
 * trailing-aligned row with dismiss and confirm text buttons. Since the class implements a
 * composable lambda type, an instance fits any composable content slot. The caller supplies text,
 * labels and callbacks up front, and dirty passes unchanged to both button contents.
 */
package com.norbedor.android.ui.components.views.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norbedor.android.ui.theme.PaystackTheme

internal class PaymentDialogContent(
    private val dialogText: String,
    private val dirty: Int,
    private val onDismissOptionSelected: () -> Unit,
    private val onPositiveOptionSelected: () -> Unit,
    private val dismissText: String,
    private val confirmText: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The Column and the Text both pad by spacing.double, so the message sits inset by twice
        // that spacing from the dialog edge.
        Column(
            modifier = Modifier.padding(PaystackTheme.dimensions.spacing.double),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.padding(PaystackTheme.dimensions.spacing.double),
                text = dialogText,
                style = PaystackTheme.typography.body.body14R,
            )
            Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.double))
            // Arrangement.End packs both buttons at the trailing edge, and declaring dismiss first
            // places it before confirm.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // Clicks go straight to the caller's callbacks, and this class holds no state and
                // never closes the dialog itself.
                TextButton(
                    onClick = onDismissOptionSelected,
                    content = PaymentDialogDismissButtonContent(dismissText, dirty),
                )
                TextButton(
                    onClick = onPositiveOptionSelected,
                    content = PaymentDialogConfirmButtonContent(confirmText, dirty),
                )
            }
        }
    }
}
