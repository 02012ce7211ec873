/*
 * Checks the input rules of CardDetailsViewModel. Card numbers must be digits only, pass the Luhn
 * check and be long enough. The MMYY expiry must be this month or later and name a real month, and
 * the CVV must be three or four digits. Input that is malformed or too long is refused.
 */
package com.norbedor.android.ui.paymentchannels.card.cardform

import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.paymentchannels.card.CardChargeApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.YearMonth

class CardDetailsViewModelTest {
    private val viewModel = CardDetailsViewModel(CardChargeApi("http://127.0.0.1:9"), AccessCodeData("ac_1", 1_234_550, "NGN"))

    @Test
    fun cardNumberNeedsTheLuhnCheckAndDigitsOnly() {
        // For Luhn, double every second digit from the right and subtract 9 from results over 9.
        // Here the digits sum to 70, a multiple of 10; ending in 2 gives 71 and fails.
        viewModel.onCardNumberChanged("4084084084084081")
        assertTrue(viewModel.isValidCardNumber)
        viewModel.onCardNumberChanged("4084084084084082")
        assertFalse(viewModel.isValidCardNumber)
        // Input with a non-digit is refused, and the previous number is kept.
        viewModel.onCardNumberChanged("4084-0840")
        assertEquals("4084084084084082", viewModel.cardNumber)
        // 42 passes the Luhn sum (2 + 8 = 10), so it must fail on length.
        viewModel.onCardNumberChanged("42")
        assertFalse(viewModel.isValidCardNumber)
    }

    @Test
    fun expiryIsAMonthFromThisOneOnAndCvvThreeOrFourDigits() {
        val now = YearMonth.now()
        viewModel.onExpiryChanged("%02d%02d".format(now.monthValue, now.year % 100))
        assertTrue(viewModel.isValidExpiry)
        val last = now.minusMonths(1)
        viewModel.onExpiryChanged("%02d%02d".format(last.monthValue, last.year % 100))
        assertFalse(viewModel.isValidExpiry)
        // Month 13 is not a real month.
        viewModel.onExpiryChanged("1399")
        assertFalse(viewModel.isValidExpiry)
        viewModel.onExpiryChanged("12345")
        assertEquals("1399", viewModel.expiry)

        viewModel.onCvvChanged("40")
        assertFalse(viewModel.isValidCvv)
        viewModel.onCvvChanged("4081")
        assertTrue(viewModel.isValidCvv)
        viewModel.onCvvChanged("40812")
        assertEquals("4081", viewModel.cvv)
        // 1_234_550 is in minor units and is divided by 100 for display.
        assertEquals("NGN 12,345.50", viewModel.amount)
    }
}
