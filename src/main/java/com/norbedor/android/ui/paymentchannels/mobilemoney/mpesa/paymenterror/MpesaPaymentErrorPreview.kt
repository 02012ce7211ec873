/*
 * Provides two stored composable lambdas that show the payment error container with the fixed text
 * "Oops", one bare and one placed on a white Surface.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.paymenterror

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color

// Cached composable lambdas for the M-Pesa payment error UI
@Suppress("SpellCheckingInspection", "UNCHECKED_CAST")
internal object MpesaPaymentErrorPreview {
  internal val errorContainer: @Composable () -> Unit = composableLambdaInstance(1539391058,
      false, @Composable {
    MpesaPaymentErrorUiContainer(text = "Oops")
  }) as @Composable () -> Unit

  internal val errorContainerOnSurface: @Composable () -> Unit = composableLambdaInstance(-1154031603,
      false, @Composable {
    // Passes errorContainer itself as the content, so any change to that lambda also shows here.
    Surface(color = Color.White, content = errorContainer)
  }) as @Composable () -> Unit
}
