/*
 * Renders MpesaProgressUi with a phone number, an instruction and a countdown read from Compose
 * state. It checks the text and the ring's progress, which is the time left divided by the time
 * allowed.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.inprogress

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.norbedor.android.ui.theme.PaystackTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MpesaProgressUiTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showsTheInstructionPhoneNumberAndCountdownWithItsRing() {
        // Compose state, so assigning it later recomposes the countdown.
        var timeLeftMs by mutableIntStateOf(80_000)
        rule.setContent {
            PaystackTheme {
                MpesaProgressUi("+254710000000", "Enter your M-Pesa PIN on your phone", timeLeftMs, timeAllowedMs = 100_000)
            }
        }
        rule.onNodeWithText("+254710000000").assertExists()
        rule.onNodeWithText("Enter your M-Pesa PIN on your phone").assertExists()
        // 80_000 ms is 80 s, shown as 01:20, and 80_000 / 100_000 fills 0.8 of the ring.
        rule.onNodeWithText("Expires in 01:20").assertExists()
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.8f, 0f..1f))).assertExists()

        timeLeftMs = 5_000
        // 5_000 ms shows as 00:05 and fills 0.05 of the ring.
        rule.onNodeWithText("Expires in 00:05").assertExists()
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.05f, 0f..1f))).assertExists()
    }
}
