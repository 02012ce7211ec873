/*
 * Holds the state of a card and EMI form as LiveData the screens observe. The typed card number
 * and expiry are revalidated on each change, and isValidated becomes true only when both pass.
 * Picking a tenure fills the tenure texts, closes the sheet and records the option. payByCard then
 * builds the option to pay, merges the card details into its otherParams and hands a payment model
 * to the API layer. The scheme, length, Luhn and expiry checks are companion functions that use no
 * instance state.
 */
package com.payu.ui.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.payu.base.models.EMIOption
import com.payu.base.models.ImageDetails
import com.payu.base.models.PaymentFlowState
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentState
import com.payu.base.models.PaymentType
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.utils.ViewUtils
import java.time.YearMonth

// A card form with an EMI installment field: the card number and expiry rules, the card's issuer
// image, the installment field and its tenure sheet, and the payment through the API layer
open class EmiViewModel(application: Application) :
    AndroidViewModel(application) {

    val tenureDisabled = MutableLiveData<Boolean>()
    val tenureFocus = MutableLiveData<Boolean>()
    val tenureTitle = MutableLiveData<String?>()
    val tenureText = MutableLiveData<String?>()
    val tenureSubText = MutableLiveData<String?>()
    val tenureList = MutableLiveData<ArrayList<EMIOption>>()
    val showTenureTitle = MutableLiveData<Boolean>()
    val showBadge = MutableLiveData<Boolean>()
    val tenureError = MutableLiveData<String?>()
    val verifyError = MutableLiveData<String?>()
    /**
     * Null until a tenure is picked. While it is null, payByCard pays as a plain card.
     */
    val selectedEmiOptionData = MutableLiveData<EMIOption?>()

    // The installment field names the sheet in bottomSheetLayout and shows it; the screen opens
    // _bottomSheetLayoutId, shows its overlay while _bottomSheetState is true and closes on dismiss
    val bottomSheetLayout = MutableLiveData<Int>()
    val _bottomSheetLayoutId = MutableLiveData<Int>()
    val _bottomSheetState = MutableLiveData<Boolean>()
    val dismiss = MutableLiveData<Boolean>()
    val hideKeyboard = MutableLiveData<Boolean>()

    val cardIcon = MutableLiveData<ImageDetails>()
    val cardError = MutableLiveData<String?>()
    val expiryError = MutableLiveData<String?>()
    val isValidated = MutableLiveData<Boolean>()
    /**
     * Digits only, with the grouping spaces stripped.
     */
    var cardNumber = ""
        private set
    var isCardNumberValid = false
        private set
    /**
     * Kept as typed, in MM/YY form. cardDetails splits it by position.
     */
    private var expiry = ""
    var isExpiryValid = false
        private set

    init {
        // Placeholder text shown until selectEmiOption replaces it.
        tenureText.value = application.getString(R.string.payu_select_installment)
    }

    fun showBottomSheet() {
        _bottomSheetState.value = true
        // Publishes the layout chosen in bottomSheetLayout. If none was chosen, null is published.
        _bottomSheetLayoutId.value = bottomSheetLayout.value
    }

    // A card number as typed (grouped): its scheme's image, and an error once it is long enough
    open fun onCardNumberChanged(text: String) {
        cardNumber = text.filter { it.isDigit() }
        cardIcon.value = ImageDetails(defaultImage = cardSchemeImage(cardNumber))
        isCardNumberValid = isValidCardNumber(cardNumber)
        // The error appears only once the digits reach the scheme's length. For a number starting
        // with 4, 15 digits show nothing, a 16-digit number that fails Luhn shows the error, and
        // 17 digits also show it because the length must match exactly.
        cardError.value = if (!isCardNumberValid && cardNumber.length >= cardLength(cardNumber))
            getApplication<Application>().getString(R.string.payu_invalid_card_number) else null
        isValidated.value = isCardNumberValid && isExpiryValid
    }

    // An expiry as MM/YY: a month from 01 to 12 and not before this month
    open fun onExpiryChanged(text: String) {
        expiry = text
        isExpiryValid = isValidExpiry(text)
        // Month 00 is flagged as soon as two characters are typed. Other bad values wait for all
        // five characters, e.g. "13/2" shows nothing and "13/25" shows the error.
        val badMonth = text.length >= 2 && text.take(2) == "00"
        expiryError.value = if (badMonth || (text.length == 5 && !isExpiryValid))
            getApplication<Application>().getString(R.string.payu_invalid_expiry) else null
        isValidated.value = isCardNumberValid && isExpiryValid
    }

    open fun selectEmiOption(emiOption: EMIOption?, tenureText: String, totalAmountText: String) {
        this.tenureText.value = tenureText
        tenureSubText.value = totalAmountText
        tenureTitle.value = getApplication<Application>().getString(R.string.payu_installment)
        showTenureTitle.value = true
        _bottomSheetState.value = false
        // Keep this order: the texts are set before selectedEmiOptionData, so observers of the
        // selection read the new texts.
        dismiss.value = true
        selectedEmiOptionData.value = emiOption
    }

    // Pays by card: with the EMI tenure picked, else as the card option of the checkout
    fun payByCard(cardOption: PaymentOption?) {
        val emiOption = selectedEmiOptionData.value
        // Without a tenure, a new card option copies the bank name, charge and params from the
        // checkout's card option. A missing bank name becomes an empty string.
        val option = emiOption?.clone() as EMIOption? ?: PaymentOption().apply {
            paymentType = PaymentType.CARD
            bankName = cardOption?.bankName ?: ""
            additionalCharge = cardOption?.additionalCharge
            otherParams = cardOption?.otherParams
        }
        // The expiry is always sent. The payment state comes from the tenure, and is null for a
        // plain card.
        pay(option, cardDetails(true), emiOption?.paymentState)
    }

    protected fun cardDetails(withExpiry: Boolean): Map<String, Any?> {
        val details = hashMapOf<String, Any?>("cardNumber" to cardNumber)
        if (withExpiry) {
            details["expiryMonth"] = expiry.take(2)
            // The century is fixed at 20, so "08/27" gives month "08" and year "2027".
            details["expiryYear"] = "20" + expiry.takeLast(2)
        }
        return details
    }

    @Suppress("UNCHECKED_CAST")
    protected fun pay(option: PaymentOption, details: Map<String, Any?>, paymentState: PaymentState?) {
        // Copies the existing params into a new map and puts the card details over them, so the
        // card keys win on a clash. Params that are not a map are dropped.
        option.otherParams = HashMap(option.otherParams as? Map<String, Any?> ?: emptyMap()).apply { putAll(details) }
        // A flow state is sent only when a payment state is known.
        val flowState = paymentState?.let { PaymentFlowState().apply { setPaymentState(it) } }
        SdkUiInitializer.apiLayer?.updatePaymentState(
            Utils.getPaymentModel(option, flowState),
            ViewUtils.getToolbar(getApplication(), option.additionalCharge)
        )
    }

    companion object {
        /**
         * Amex numbers start with 34 or 37. The scheme image and the length check share this
         * pattern, so they always agree.
         */
        private val amexPattern = Regex("^3[47]\\d*")

        /**
         * The rules are checked in order and the first match wins, so a number starting with 4 is
         * always Visa. Prefixes are tested on however many digits have been typed, and an empty
         * number gets the placeholder.
         */
        fun cardSchemeImage(number: String): Int = when {
            amexPattern.matches(number) -> R.drawable.payu_amex
            number.startsWith("4") -> R.drawable.payu_visa
            Regex("^(5[1-5]|2[2-7])\\d*").matches(number) -> R.drawable.payu_mastercard
            Regex("^(508|60|65|81|82)\\d*").matches(number) -> R.drawable.payu_rupay
            else -> R.drawable.payu_cards_placeholder
        }

        /**
         * 15 for Amex, and 16 for every other scheme, including prefixes that match no scheme.
         */
        fun cardLength(number: String) = if (amexPattern.matches(number)) 15 else 16

        // The scheme's length and the Luhn check digit
        fun isValidCardNumber(number: String): Boolean {
            if (number.length != cardLength(number)) return false
            // Luhn: counting from the right, every second digit is doubled, with 9 taken off when
            // the result is over 9. For 4111111111111111, seven doubled 1s give 14, the doubled 4
            // gives 8 and eight plain 1s give 8, so the sum is 30 and the number is valid. It
            // expects digits only, which onCardNumberChanged ensures.
            val sum = number.reversed().mapIndexed { index, c ->
                val digit = c - '0'
                if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
            }.sum()
            return sum % 10 == 0
        }

        fun isValidExpiry(text: String, now: YearMonth = YearMonth.now()): Boolean {
            // Exactly two digits, a slash and two digits. Years are read as 2000 to 2099.
            val match = Regex("^(\\d{2})/(\\d{2})$").matchEntire(text) ?: return false
            val month = match.groupValues[1].toInt()
            if (month !in 1..12) return false
            // The expiry month itself still passes. Only months before the current one fail.
            return !YearMonth.of(2000 + match.groupValues[2].toInt(), month).isBefore(now)
        }

        fun tenureText(context: Context, option: EMIOption): String =
            context.getString(R.string.payu_emi_tenure_text, option.emiValue, option.months)

        fun totalAmountText(context: Context, option: EMIOption): String =
            context.getString(R.string.payu_emi_total_text, option.emiValue * option.months, option.interestCharged)
    }
}
