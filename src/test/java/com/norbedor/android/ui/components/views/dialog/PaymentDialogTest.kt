/*
 * Renders PaymentDialogContent in the app theme, finds its text and both buttons by label, and
 * counts how often each callback fires.
 */
package com.norbedor.android.ui.components.views.dialog

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norbedor.android.ui.theme.PaystackTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentDialogTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showsItsTextAndCallsBackOnEachButton() {
        var dismissed = 0
        var confirmed = 0
        // PaymentDialogContent returns a composable that setContent invokes inside the theme.
        val body = PaymentDialogContent(
            dialogText = "Cancel this payment?", dirty = 0,
            onDismissOptionSelected = { dismissed++ }, onPositiveOptionSelected = { confirmed++ },
            dismissText = "No", confirmText = "Yes, cancel"
        )
        rule.setContent { PaystackTheme { body() } }

        rule.onNodeWithText("Cancel this payment?").assertExists()
        rule.onNodeWithText("No").performClick()
        // Comparing both counters as a pair also fails if a click fires the other callback.
        assertEquals(1 to 0, dismissed to confirmed)
        rule.onNodeWithText("Yes, cancel").performClick()
        assertEquals(1 to 1, dismissed to confirmed)
    }
}
