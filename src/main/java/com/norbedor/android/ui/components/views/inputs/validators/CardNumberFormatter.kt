package com.norbedor.android.ui.components.views.inputs.validators

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

object CardNumberFormatter {

    private const val SEPARATOR = ' '

    /** Digits per group: American Express 4-6-5, Diners Club 4-6-4, the rest 4-4-4-4-3. */
    private fun groupSizes(cardType: CardType): List<Int> = when (cardType) {
        CardType.AMEX -> listOf(4, 6, 5)
        CardType.DINERS_CLUB -> listOf(4, 6, 4)
        else -> listOf(4, 4, 4, 4, 3)
    }

    /**
     * Shows [text] with a space between the groups of [cardType]; the cursor keeps its place
     * among the digits through the offset mapping.
     */
    fun formatCardNumberByType(cardType: CardType, text: AnnotatedString): TransformedText {
        val number = text.text
        // Original offsets before which a separator is shown: the group ends that have a digit after them
        val breaks = groupSizes(cardType)
            .runningReduce(Int::plus)
            .filter { it < number.length }

        val formatted = buildString {
            number.forEachIndexed { index, digit ->
                if (index in breaks) append(SEPARATOR)
                append(digit)
            }
        }

        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int =
                offset + breaks.count { it < offset }

            override fun transformedToOriginal(offset: Int): Int {
                // The k-th separator sits at transformed position breaks[k] + k
                val separatorsBefore = breaks.withIndex().count { (k, position) -> position + k < offset }
                return (offset - separatorsBefore).coerceIn(0, number.length)
            }
        }

        return TransformedText(AnnotatedString(formatted), offsetMapping)
    }
}
