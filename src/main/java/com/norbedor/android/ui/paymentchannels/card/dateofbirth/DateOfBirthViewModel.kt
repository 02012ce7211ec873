/*
 * Keeps day, month and year as digit-only Compose state, capped at 2, 2 and 4 characters. On
 * submit it turns them into a LocalDate and refuses impossible or non-past dates. A valid birthday
 * is sent through the inherited send with the card flow's onChargeResult.
 */
package com.norbedor.android.ui.paymentchannels.card.dateofbirth

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.CardChargeApi
import com.norbedor.android.ui.paymentchannels.card.ChargeStepViewModel
import java.time.DateTimeException
import java.time.LocalDate

/** The card holder's date of birth; the charge it brings goes to [onChargeResult], the card flow's. */
internal class DateOfBirthViewModel(
    chargeApi: CardChargeApi,
    transactionData: AccessCodeData,
    private val onChargeResult: (Result<Charge>) -> Unit
) : ChargeStepViewModel(chargeApi, transactionData) {

    var day by mutableStateOf("")
        private set
    var month by mutableStateOf("")
        private set
    var year by mutableStateOf("")
        private set

    /**
     * Day and month may be one digit, but the year needs all four.
     */
    val isComplete: Boolean
        get() = day.isNotEmpty() && month.isNotEmpty() && year.length == 4

    fun onDayChanged(value: String) {
        if (value.length <= 2 && value.all(Char::isDigit)) day = value
    }

    fun onMonthChanged(value: String) {
        if (value.length <= 2 && value.all(Char::isDigit)) month = value
    }

    fun onYearChanged(value: String) {
        if (value.length <= 4 && value.all(Char::isDigit)) year = value
    }

    /** Sends the date as yyyy-MM-dd; false, sending nothing, when it is no real date before today. */
    fun submit(): Boolean {
        if (!isComplete) return false
        val birthday = try {
            // toInt is safe because the handlers admit only digits. 31 February or a day of "0"
            // throws, and submit returns false.
            LocalDate.of(year.toInt(), month.toInt(), day.toInt())
        } catch (e: DateTimeException) {
            return false
        }
        // Today's date is refused, as well as future ones.
        if (!birthday.isBefore(LocalDate.now())) return false
        // toString gives ISO yyyy-MM-dd, so day "5", month "2" and year "1990" are sent as
        // "1990-02-05".
        send(onChargeResult) { chargeApi.submitBirthday(accessCode, birthday.toString()) }
        return true
    }
}
