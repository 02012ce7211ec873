/*
 * Keeps the card number, MMYY expiry and CVV as Compose state that only the on...Changed handlers
 * write, and each handler accepts digit-only text. The isValid getters recompute from that state
 * on every read. submit charges through the inherited send only when all three getters hold.
 */
package com.norbedor.android.ui.paymentchannels.card.cardform

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.CardChargeApi
import com.norbedor.android.ui.paymentchannels.card.ChargeStepViewModel
import java.time.YearMonth
import java.util.Locale

/** The card the customer enters (number, expiry as MMYY, CVV), charged once all three are valid. */
internal class CardDetailsViewModel(
    chargeApi: CardChargeApi,
    private val transactionData: AccessCodeData
) : ChargeStepViewModel(chargeApi, transactionData) {

    var cardNumber by mutableStateOf("")
        private set
    var expiry by mutableStateOf("")
        private set
    var cvv by mutableStateOf("")
        private set

    /** The amount to pay, e.g. "NGN 5,000.00". */
    val amount: String
        get() = String.format(Locale.US, "%s %,.2f", transactionData.currency, transactionData.amount / 100.0)

    val isValidCardNumber: Boolean
        get() = cardNumber.length in 12..19 && passesLuhnCheck(cardNumber)

    val isValidExpiry: Boolean
        get() {
            if (expiry.length != 4) return false
            // toInt cannot fail here, because onExpiryChanged admits only digits.
            val month = expiry.take(2).toInt()
            // The current month still counts as valid because isBefore is strict. For example,
            // "0130" is January 2030, and "1330" fails on month 13.
            return month in 1..12 && !YearMonth.of(2000 + expiry.drop(2).toInt(), month).isBefore(YearMonth.now())
        }

    val isValidCvv: Boolean
        get() = cvv.length in 3..4

    fun onCardNumberChanged(value: String) {
        // Unlike expiry and CVV, there is no length cap here. An empty value passes all, so
        // clearing the field is allowed.
        if (value.all(Char::isDigit)) cardNumber = value
    }

    fun onExpiryChanged(value: String) {
        if (value.length <= 4 && value.all(Char::isDigit)) expiry = value
    }

    fun onCvvChanged(value: String) {
        if (value.length <= 4 && value.all(Char::isDigit)) cvv = value
    }

    fun submit(onChargeResult: (Result<Charge>) -> Unit) {
        // When any field is invalid, this returns without calling onChargeResult.
        if (!isValidCardNumber || !isValidExpiry || !isValidCvv) return
        send(onChargeResult) {
            // An expiry of "0130" is sent as month "01" and year "2030".
            chargeApi.chargeCard(accessCode, cardNumber, cvv, expiryMonth = expiry.take(2), expiryYear = "20" + expiry.drop(2))
        }
    }

    /**
     * Example: "18" reversed is "81". The 1 at odd index 1 doubles to 2, and 8 + 2 = 10 passes. A
     * doubled 7 gives 14 - 9 = 5.
     */
    private fun passesLuhnCheck(number: String): Boolean = number.reversed().mapIndexed { index, char ->
        val digit = char - '0'
        if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
    }.sum() % 10 == 0
}
