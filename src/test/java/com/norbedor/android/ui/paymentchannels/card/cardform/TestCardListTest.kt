/*
 * Renders TestCardList with two sample cards and a selection held in Compose state. It checks that
 * each card's label is listed, that a tap reports the card's index through onCardSelected, and
 * that only the selected card's logo is shown.
 */
package com.norbedor.android.ui.paymentchannels.card.cardform

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.views.inputs.validators.CardType
import com.norbedor.android.ui.paymentchannels.card.cardform.models.TestCard
import com.norbedor.android.ui.theme.PaystackTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TestCardListTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun listsTheCardsReportsTheIndexTappedAndShowsTheSelectedCardsLogo() {
        val cards = listOf(
            TestCard(R.string.pstk_sample_charge_type_pin, CardType.VISA),
            TestCard(R.string.pstk_sample_charge_type_otp, CardType.MASTERCARD)
        )
        // Held in mutableStateOf so that the callback's write recomposes the list with the new
        // selection.
        var selected by mutableStateOf<Int?>(null)
        rule.setContent { PaystackTheme { TestCardList(cards, selected, onCardSelected = { selected = it }) } }

        rule.onNodeWithText("PIN").assertExists()
        // With nothing selected, no logo is shown.
        rule.onNodeWithContentDescription("Visa").assertDoesNotExist()

        // OTP is the second card, so the tap reports index 1 and only the Mastercard logo shows.
        rule.onNodeWithText("OTP").performClick()
        assertEquals(1, selected)
        rule.onNodeWithContentDescription("Mastercard").assertExists()
        rule.onNodeWithContentDescription("Visa").assertDoesNotExist()

        // Tapping the first card again swaps the logo back to Visa.
        rule.onNodeWithText("PIN").performClick()
        assertEquals(0, selected)
        rule.onNodeWithContentDescription("Visa").assertExists()
    }
}
