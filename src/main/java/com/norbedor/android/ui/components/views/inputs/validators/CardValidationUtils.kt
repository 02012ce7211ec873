package com.norbedor.android.ui.components.views.inputs.validators

/**
 * The first match in list order wins, so the answer can change as digits are typed: "5" is
 * UNKNOWN, "50" is MAESTRO, and "5060" becomes VERVE.
 */
object CardValidationUtils {

    // Leading digits of each scheme, checked in this order: Verve's 506x/507x/6500 before
    // Maestro's 50 and Discover's 65, Maestro's remaining 5x/6x ranges last.
    private val schemePrefixes = listOf(
        CardType.VERVE to Regex("^(506[01]|507[89]|6500)"),
        CardType.VISA to Regex("^4"),
        CardType.MASTERCARD to Regex("^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720)"),
        CardType.AMEX to Regex("^3[47]"),
        CardType.DINERS_CLUB to Regex("^(30[0-59]|3[689])"),
        CardType.JCB to Regex("^35(2[89]|[3-8])"),
        CardType.DISCOVER to Regex("^(6011|64[4-9]|65)"),
        CardType.MAESTRO to Regex("^(50|5[6-9]|6)")
    )

    /** The scheme of a card from the digits entered so far, [CardType.UNKNOWN] until one is recognised. */
    fun checkCardScheme(cardNumber: String): CardType =
        schemePrefixes.firstOrNull { (_, prefix) -> prefix.containsMatchIn(cardNumber) }?.first
            ?: CardType.UNKNOWN
}
