/*
 * Runs CardPaymentUi end to end against a ChargeServer whose steps, country code and paid flag
 * each test sets before start(). payWithCard fills the card form. The test then waits for each
 * step's prompt, fills in what it asks and taps its button. The outcome is read from the lists
 * that onComplete and onError append to. Under Robolectric, started activities are only recorded,
 * and waits for a callback idle the main looper themselves.
 */
package com.norbedor.android.ui.paymentchannels.card

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.AnnotatedString
import cardcharge.ChargeServer
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.theme.PaystackTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CardPaymentUiTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * JUnit makes a fresh instance per test, so each test has its own server and empty lists.
     */
    private val server = ChargeServer()
    private val completed = mutableListOf<Charge>()
    private val errors = mutableListOf<Throwable>()

    @Before
    fun pointAtStandIn() {
        // Set before start() so every request the UI makes goes to this server.
        CardChargeApi.baseUrl = server.url()
    }

    @After
    fun stopStandIn() = server.close()

    /**
     * An amount of 50,000 in minor units is what shows as "Pay NGN 500.00" below.
     */
    private fun start(isTestTransaction: Boolean = false) = rule.setContent {
        PaystackTheme {
            CardPaymentUi(
                AccessCodeData("ac_123", 50_000, "NGN", isTestTransaction),
                onComplete = { completed += it },
                onError = { errors += it }
            )
        }
    }

    /**
     * Polls for up to 8 s; substring matching lets a prompt count even when it is part of a longer
     * text.
     */
    private fun await(text: String) = rule.waitUntil(8_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Targets the editable node whose text includes label, so each form field is found by its
     * label.
     */
    private fun type(label: String, text: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    private fun payWithCard() {
        type("Card number", "4084084084084081")
        // The expiry is typed as four bare digits, month then year.
        type("Card expiry", "1230")
        type("CVV", "408")
        tap("Pay NGN 500.00")
    }

    @Test
    fun chargeAnswersEveryStepTheServerAsksForAndEndsInOnCompleteWithTheCharge() {
        server.setPaid(true)
        start()
        payWithCard()
        await("Enter your 4-digit card PIN")
        // The PIN screen must have exactly one editable node, or onNode fails.
        rule.onNode(hasSetTextAction()).performTextInput("1234")
        tap("Authorize")
        await("Enter the OTP sent to your phone ending in 5678")
        type("OTP", "123456")
        tap("Submit OTP")
        await("Enter the phone number linked to your card")
        type("Phone number", "08012345678")
        tap("Authorize")
        await("Enter your date of birth")
        type("Day", "31")
        type("Month", "1")
        type("Year", "1990")
        tap("Authorize")
        await("Enter your billing address")
        type("Street address", "12 Main Street")
        type("City", "Austin")
        type("State", "Texas")
        type("Zip code", "73301")
        tap("Authorize")
        await("Your bank needs to confirm this payment")
        tap("Authenticate")
        // Under Robolectric, starting an activity only records the intent, whose data is the page
        // for the bank step.
        val opened = shadowOf(rule.activity).nextStartedActivity.data.toString()
        assertEquals(server.url() + "/3ds/ac_123", opened)
        await("Waiting for your bank")
        // The test requests that page itself, as no browser runs here.
        URL(opened).readText()
        // Each poll idles the main looper so work posted there runs and onComplete can fire.
        rule.waitUntil(8_000) { shadowOf(Looper.getMainLooper()).idle(); completed.isNotEmpty() }

        // single() also fails if onComplete fired more than once.
        val charge = completed.single()
        assertEquals("success", charge.status)
        assertEquals("4081", charge.authorization?.last4)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun pinStaysUnsentUntilFourDigitsAndAWrongOneEndsInTheErrorScreenWhoseRestartGivesAnEmptyCardForm() {
        server.setSteps("pin")
        start()
        payWithCard()
        await("Enter your 4-digit card PIN")
        rule.onNodeWithText("Authorize").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("12a")
        rule.onNode(hasSetTextAction()).performTextInput("129")
        // After both inputs Authorize is still disabled; the next digit is what enables it.
        rule.onNodeWithText("Authorize").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("9")
        tap("Authorize")
        // A wrong PIN ends on the error screen, not in onError, as the last check confirms.
        await("Incorrect PIN")
        tap("Try another card")
        await("Enter your card details to pay")
        rule.onNodeWithText("Pay NGN 500.00").assertIsNotEnabled()
        // The restarted form's card number is empty, which is also why Pay is disabled.
        rule.onNode(hasSetTextAction() and hasText("Card number"))
            .assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("")))
        assertTrue(completed.isEmpty() && errors.isEmpty())
    }

    @Test
    fun otpInstructionComesFromTheServerAndAWrongOtpOffersTestDetailsOnATestTransaction() {
        server.setSteps("otp")
        // A test transaction is what makes the wrong-OTP screen offer test card details.
        start(isTestTransaction = true)
        payWithCard()
        await("Enter the OTP sent to your phone ending in 5678")
        rule.onNodeWithText("Submit OTP").assertIsNotEnabled()
        type("OTP", "000000")
        tap("Submit OTP")
        await("Invalid OTP")
        rule.onNodeWithText("Retry with test card details").assertIsEnabled()
    }

    @Test
    fun phoneNumberNeedsSevenDigitsAndAnUnpaidChargeEndsDeclined() {
        server.setSteps("phone")
        start()
        payWithCard()
        await("Enter the phone number linked to your card")
        // Six digits are one short of the seven needed; the next "4" makes seven.
        type("Phone number", "080123")
        rule.onNodeWithText("Authorize").assertIsNotEnabled()
        type("Phone number", "4")
        tap("Authorize")
        // With the charge unpaid, the flow ends on Declined without calling either callback.
        await("Declined")
        assertTrue(completed.isEmpty() && errors.isEmpty())
    }

    @Test
    fun addressOutsideTheUsAsksForATownAndAPostalCode() {
        server.setSteps("address")
        // Country code GB swaps Zip code for Town or city and Postal code.
        server.setCountryCode("GB")
        server.setPaid(true)
        start()
        payWithCard()
        await("Enter your billing address")
        rule.onNodeWithText("Zip code").assertDoesNotExist()
        type("Street address", "1 High Street")
        type("Town or city", "Leeds")
        type("State", "Yorkshire")
        // Without a postal code Authorize is disabled, so this tap does nothing.
        tap("Authorize")
        rule.onNodeWithText("Authorize").assertIsNotEnabled()
        type("Postal code", "LS1 1AA")
        tap("Authorize")
        rule.waitUntil(8_000) { shadowOf(Looper.getMainLooper()).idle(); completed.isNotEmpty() }
        // The country code from the server reaches the completed charge's authorization.
        assertEquals("GB", completed.single().authorization?.countryCode)
    }

    @Test
    fun cancellingWhileTheBankAuthenticatesGoesBackToCardDetails() {
        server.setSteps("open_url")
        start()
        payWithCard()
        await("Your bank needs to confirm this payment")
        tap("Authenticate")
        await("Checking the payment with your bank")
        tap("Cancel transaction")
        await("Enter your card details to pay")
        // The bank page is still completed after cancelling, and the 3.5 s sleep gives any status
        // check already scheduled time to run. The screen must stay on card details regardless.
        URL(server.url() + "/3ds/ac_123").readText()
        Thread.sleep(3_500)
        rule.waitForIdle()
        rule.onNodeWithText("Enter your card details to pay").assertExists()
        rule.onNodeWithText("Declined").assertDoesNotExist()
    }

    @Test
    fun pendingChargeShowsTheStatusCheckUntilTheRequerySettlesIt() {
        server.setSteps("pending")
        server.setPaid(true)
        start()
        payWithCard()
        // The status-check screen shows before the requery settles the charge.
        await("Checking the transaction status")
        assertTrue(completed.isEmpty())
        rule.waitUntil(8_000) { shadowOf(Looper.getMainLooper()).idle(); completed.isNotEmpty() }
        assertEquals("success", completed.single().status)
    }
}
