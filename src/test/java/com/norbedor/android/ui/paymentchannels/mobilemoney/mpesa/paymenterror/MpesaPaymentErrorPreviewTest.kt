/*
 * Renders the error container preview from MpesaPaymentErrorPreview inside the theme and checks
 * that its Oops text is shown.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.paymenterror

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.norbedor.android.ui.theme.PaystackTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MpesaPaymentErrorPreviewTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun thePreviewShowsTheErrorContainerOnASurface() {
        rule.setContent { PaystackTheme { MpesaPaymentErrorPreview.errorContainerOnSurface() } }
        // Only the text is checked, not the surface or the layout.
        rule.onNodeWithText("Oops").assertExists()
    }
}
