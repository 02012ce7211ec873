/*
 * Fills in the date-of-birth form against a local charge server that asks for a birthday. An
 * impossible date must be refused in the view and reported through onErrorMessage. A real date
 * must be submitted, so that the server's answer reaches the view model's charge callback.
 */
package com.norbedor.android.ui.paymentchannels.card.dateofbirth.views

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import cardcharge.ChargeServer
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.CardChargeApi
import com.norbedor.android.ui.paymentchannels.card.dateofbirth.DateOfBirthViewModel
import com.norbedor.android.ui.theme.PaystackTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DateOfBirthViewTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun anImpossibleDateGoesToOnErrorMessageAndARealOneToTheCharge() = ChargeServer().use { server ->
        server.setSteps("birthday")
        val api = CardChargeApi(server.url())
        // The server was set to ask for a birthday, so this charge on ac_5 waits for a date of
        // birth.
        runBlocking { api.chargeCard("ac_5", "4084084084084081", "408", "12", "2030") }
        val messages = mutableListOf<String>()
        val charges = mutableListOf<Result<Charge>>()
        // The trailing lambda records each charge result the view model produces.
        val viewModel = DateOfBirthViewModel(api, AccessCodeData("ac_5", 100, "NGN")) { charges += it }
        rule.setContent { PaystackTheme { DateOfBirthView(onErrorMessage = { messages += it }, onRestartPayment = {}, viewModel = viewModel) } }

        // 31 February 1990 does not exist.
        rule.onNode(hasSetTextAction() and hasText("Day")).performTextInput("31")
        rule.onNode(hasSetTextAction() and hasText("Month")).performTextInput("2")
        rule.onNode(hasSetTextAction() and hasText("Year")).performTextInput("1990")
        rule.onNodeWithText("Authorize").performClick()
        assertEquals(listOf("Enter a valid date of birth"), messages)
        rule.onNodeWithText("Enter a valid date of birth").assertExists()

        rule.onNode(hasSetTextAction() and hasText("Day")).performTextReplacement("28")
        rule.onNodeWithText("Authorize").performClick()
        // Each poll runs the main looper's pending work before checking, for up to 8 seconds, so a
        // result handed to the main thread gets delivered.
        rule.waitUntil(8_000) { shadowOf(Looper.getMainLooper()).idle(); charges.isNotEmpty() }
        // charges.single() also proves that only the valid date produced a charge; the server
        // declines it.
        assertEquals("failed", charges.single().getOrThrow().status)
        assertEquals("Declined", charges.single().getOrThrow().message)
    }
}
