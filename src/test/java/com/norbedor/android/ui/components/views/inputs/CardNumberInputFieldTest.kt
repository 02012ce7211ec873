/*
 * Types into CardNumberInputField with its text hoisted into snapshot state. It checks that
 * onCardTextChanged receives bare digits while the field shows them in groups of four. It also
 * checks that input beyond maxInputLength is dropped and that the error text follows isValidCard.
 */
package com.norbedor.android.ui.components.views.inputs

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.norbedor.android.ui.theme.PaystackTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardNumberInputFieldTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun takesDigitsUpToTheLimitGroupsThemAndShowsTheErrorForAnInvalidCard() {
        // Snapshot state makes setContent recompose when the callback or the test changes these
        // values.
        var cardText by mutableStateOf("")
        var valid by mutableStateOf(false)
        rule.setContent {
            PaystackTheme {
                CardNumberInputField(cardText, maxInputLength = 16, onCardTextChanged = { cardText = it }, isValidCard = valid)
            }
        }
        // The input is the only node with a set-text action.
        val field = rule.onNode(hasSetTextAction())

        field.performTextInput("4084084")
        // The callback gets the digits without the spaces the field shows.
        assertEquals("4084084", cardText)
        field.assert(hasText("4084 084"))
        // With seven of sixteen digits there is no error, even though valid is false.
        rule.onNodeWithText("Invalid card number").assertDoesNotExist()

        // Seventeen digits exceed the maxInputLength of 16, so the whole replacement is rejected
        // and the text stays as before.
        field.performTextReplacement("40840840840840811")
        assertEquals("4084084", cardText)

        // Appended to the kept seven digits, nine more make exactly sixteen.
        field.performTextInput("084084081")
        assertEquals("4084084084084081", cardText)
        field.assert(hasText("4084 0840 8408 4081"))
        // At full length with valid false, the error appears.
        rule.onNodeWithText("Invalid card number").assertExists()

        // Changing valid recomposes the field and removes the error.
        valid = true
        rule.onNodeWithText("Invalid card number").assertDoesNotExist()
    }
}
