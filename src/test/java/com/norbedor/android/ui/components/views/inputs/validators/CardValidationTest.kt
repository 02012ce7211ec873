/*
 * Checks checkCardScheme against a table of prefixes and formatCardNumberByType's grouping for
 * several schemes. It also checks that the returned OffsetMapping moves the cursor consistently
 * between bare digits and the spaced text.
 */
package com.norbedor.android.ui.components.views.inputs.validators

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test

class CardValidationTest {

    @Test
    fun detectsTheSchemeFromTheLeadingDigits() {
        // Several pairs sit on range edges: 2220 and 2721 are unknown while 2221 and 2720 are
        // Mastercard, and 3527 is unknown while 3528 is JCB. 6500 is Verve while 65 alone is
        // Discover, so a longer prefix can override a shorter one.
        val expected = mapOf(
            "" to CardType.UNKNOWN, "1234" to CardType.UNKNOWN, "2" to CardType.UNKNOWN, "2220" to CardType.UNKNOWN,
            "4" to CardType.VISA, "51" to CardType.MASTERCARD, "2221" to CardType.MASTERCARD, "2720" to CardType.MASTERCARD,
            "2721" to CardType.UNKNOWN, "34" to CardType.AMEX, "37" to CardType.AMEX, "36" to CardType.DINERS_CLUB,
            "305" to CardType.DINERS_CLUB, "3528" to CardType.JCB, "3527" to CardType.UNKNOWN, "6011" to CardType.DISCOVER,
            "65" to CardType.DISCOVER, "5060" to CardType.VERVE, "5078" to CardType.VERVE, "6500" to CardType.VERVE,
            "5018" to CardType.MAESTRO, "6304" to CardType.MAESTRO, "58" to CardType.MAESTRO
        )
        // The digits are the assertion message, so a failure names its prefix.
        expected.forEach { (digits, scheme) -> assertEquals(digits, scheme, CardValidationUtils.checkCardScheme(digits)) }
    }

    @Test
    fun groupsTheDigitsOfEachScheme() {
        fun format(type: CardType, digits: String) = CardNumberFormatter.formatCardNumberByType(type, AnnotatedString(digits)).text.text
        assertEquals("", format(CardType.VISA, ""))
        assertEquals("4084", format(CardType.VISA, "4084"))
        assertEquals("4084 0", format(CardType.VISA, "40840"))
        // Nineteen Verve digits group as 4-4-4-4-3, while Amex groups as 4-6-5 and Diners as
        // 4-6-4.
        assertEquals("5060 6666 6666 6666 666", format(CardType.VERVE, "5060666666666666666"))
        assertEquals("3782 822463 10005", format(CardType.AMEX, "378282246310005"))
        assertEquals("3056 930902 5904", format(CardType.DINERS_CLUB, "30569309025904"))
    }

    @Test
    fun mapsTheCursorBetweenDigitsAndGroupedText() {
        for ((type, digits) in listOf(CardType.VISA to "4084084084084081", CardType.AMEX to "3782822463", CardType.VISA to "40840")) {
            val transformed = CardNumberFormatter.formatCardNumberByType(type, AnnotatedString(digits))
            val shown = transformed.text.text
            val mapping = transformed.offsetMapping
            // For each digit offset, mapping there and back must return it, and the character just
            // before the mapped cursor must be that same digit.
            for (offset in 0..digits.length) {
                val at = mapping.originalToTransformed(offset)
                assertEquals(offset, mapping.transformedToOriginal(at))
                if (offset > 0) assertEquals(digits[offset - 1], shown[at - 1])
            }
            // Each shown offset must map to the number of digits before it, so a cursor just after
            // a space counts only the digits to its left.
            for (offset in 0..shown.length) {
                val original = mapping.transformedToOriginal(offset)
                assertEquals(shown.substring(0, offset).count { it != ' ' }, original)
            }
        }
        // "40840840" shows as "4084 0840": offset 4 stays at 4 before the space, 5 jumps to 6 past
        // it and 8 becomes 9, while shown offset 5, just after the space, maps back to 4.
        val mapping = CardNumberFormatter.formatCardNumberByType(CardType.VISA, AnnotatedString("40840840")).offsetMapping
        assertEquals(4, mapping.originalToTransformed(4))
        assertEquals(6, mapping.originalToTransformed(5))
        assertEquals(9, mapping.originalToTransformed(8))
        assertEquals(4, mapping.transformedToOriginal(5))
    }
}
