package com.norbedor.android.ui.components.views.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// The payment dialog's confirm button content. A function returning the lambda, not a class: the Compose
// compiler gives a class implementing a composable function type no working interface bridge.
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun PaymentDialogConfirmButtonContent(
    confirmText: String,
    dirty: Int,
): @Composable RowScope.() -> Unit = {
    Text(text = confirmText)
}
