/*
 * Drives the wallet or UPI entry screen through LiveData fields the fragment observes. Creation
 * sets labels, input type, maximum length and defaults from the flow state and option, and
 * pre-fills a phone number when only a phone is accepted. Each edit resets the verified state and
 * disables pay. Pay is enabled only by a successful verifyPhoneNumber, and makePayment checks the
 * text again before writing it into the option and handing the payment model to the api layer. The
 * offer is validated once, on the first valid entry.
 */
package com.payu.ui.viewmodel

import android.app.Application
import android.text.InputType
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.payu.base.listeners.OnValidateOfferListener
import com.payu.base.models.ImageDetails
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentFlowState
import com.payu.base.models.PaymentModel
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentState
import com.payu.base.models.PaymentType
import com.payu.base.models.SelectedOfferInfo
import com.payu.base.models.UPIOption
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.utils.ViewUtils

// The wallet / UPI collect screen's state, from the "paymentModel" argument: its flow state says
// whether the field takes a phone number (a wallet, a collect on Google Pay), a UPI id or either.
// A valid entry is verified, then paid with.
class WalletViewModel(application: Application, arguments: Map<String, Any?>) : AndroidViewModel(application),
    OnValidateOfferListener {

    /**
     * A missing argument, or one of another type, gives null. A null option flags an error in
     * init, and makePayment then refuses to pay.
     */
    private val paymentModel = arguments["paymentModel"] as? PaymentModel
    val paymentOption: PaymentOption? = paymentModel?.paymentOption
    /**
     * With no flow state the screen is treated as MobileEligibility, which accepts a phone number
     * only.
     */
    private val paymentState = paymentModel?.paymentFlowState?.paymentState ?: PaymentState.MobileEligibility
    /**
     * VPAEligibility accepts only an id, VpaAndMobileEligibility accepts both, and any other state
     * accepts a phone number only.
     */
    private val acceptsVpa = paymentState == PaymentState.VPAEligibility || paymentState == PaymentState.VpaAndMobileEligibility
    private val acceptsPhone = paymentState != PaymentState.VPAEligibility
    private val isUpi = paymentOption is UPIOption || paymentOption?.paymentType == PaymentType.UPI
    /**
     * Ten digits with a first digit of 6 to 9. For example, "9876543210" matches, while
     * "5876543210" and "+919876543210" do not.
     */
    private val phoneRegex = Regex("^[6-9][0-9]{9}$")

    val phoneNumber = MutableLiveData<String?>()
    val walletName = MutableLiveData<String?>()
    val footerWalletName = MutableLiveData<String?>()
    val phoneNumberLabel = MutableLiveData<String?>()
    val walletFooterVisible = MutableLiveData<Boolean>()
    val walletImage = MutableLiveData<ImageDetails?>()
    val phoneInputType = MutableLiveData<Int>()
    val paymentOptionSelected = MutableLiveData<Boolean>()
    val payButtonEnabled = MutableLiveData<Boolean>()
    val verifyButtonEnabled = MutableLiveData<Boolean>()
    val verifyProgressVisible = MutableLiveData<Boolean>()
    val verifiedIconVisible = MutableLiveData<Boolean>()
    val verifyButtonVisible = MutableLiveData<Boolean>()
    val phoneStrokeColor = MutableLiveData<Any?>()
    val showPhoneHint = MutableLiveData<Boolean>()
    val verifiedText = MutableLiveData<String?>()
    val verifiedTextColor = MutableLiveData<Int>()
    val hideKeyboard = MutableLiveData<Boolean>()
    val verifiedTextVisible = MutableLiveData<Boolean>()
    val gpayMessageVisible = MutableLiveData<Boolean>()
    val phoneNumberWithCursor = MutableLiveData<String>()
    val phoneMaxLength = MutableLiveData<Int>()
    val consentVisible = MutableLiveData<Boolean>()
    val consentText = MutableLiveData<String?>()
    val consentTextColor = MutableLiveData<Int>()
    val siSummaryTitle = MutableLiveData<String?>()
    val shakeVerifiedText = MutableLiveData<Boolean>()
    val handleListVisible = MutableLiveData<Boolean>()
    val phoneCursorPosition = MutableLiveData<Int>()
    val paymentOptionError = MutableLiveData<Boolean?>()
    val changeOfferViewEvent = MutableLiveData<Event<Boolean>>()
    val offerInfoDialogEvent = MutableLiveData<Event<Boolean>>()
    val offerFailureEvent = MutableLiveData<Pair<Event<*>, *>>()

    // The UPI handles a typed id can be completed with, and those that fit what is typed
    val handles = arrayListOf("@okhdfcbank", "@okicici", "@oksbi", "@okaxis", "@ybl", "@ibl", "@paytm", "@upi")
    val suggestedHandles = ArrayList<String>()
    var isHintRequestShown = false
    /**
     * This ensures the phone hint is requested at most once per view model.
     */
    var hintRequested = false
    /**
     * input is the last trimmed text seen. isOptionSelected ensures paymentOptionSelected is sent
     * only once.
     */
    private var input = ""
    private var isOptionSelected = false

    init {
        val context = getApplication<Application>()
        val name = paymentOption?.bankName
        // A UPI option shows a generic UPI name in the header, and its footer is hidden.
        walletName.value = if (isUpi) context.getString(R.string.payu_upi) else name
        footerWalletName.value = name
        walletFooterVisible.value = !isUpi
        walletImage.value = ImageDetails(defaultImage = if (isUpi) R.drawable.payu_upi else R.drawable.payu_wallet)
        phoneNumberLabel.value = when (paymentState) {
            PaymentState.VPAEligibility -> context.getString(R.string.payu_enter_vpa_id)
            PaymentState.VpaAndMobileEligibility -> context.getString(R.string.payu_upi_id_or_phone_number)
            else -> context.getString(R.string.payu_phone_linked_to, name)
        }
        phoneInputType.value = if (acceptsVpa) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_PHONE
        // The limit is 255 characters when ids are accepted and 10 digits for a phone number.
        phoneMaxLength.value = if (acceptsVpa) 255 else 10
        // Only for phone-only screens, the merchant's phone is pre-filled with its last ten
        // characters kept. For example, "919876543210" becomes "9876543210".
        if (!acceptsVpa) SdkUiInitializer.apiLayer?.payUPaymentParams?.phone?.let {
            input = it.takeLast(10)
            phoneNumber.value = input
        }
        payButtonEnabled.value = false
        verifyButtonEnabled.value = false
        verifyButtonVisible.value = true
        verifyProgressVisible.value = false
        verifiedIconVisible.value = false
        verifiedTextVisible.value = false
        gpayMessageVisible.value = false
        handleListVisible.value = false
        phoneStrokeColor.value = R.color.payu_color_dfe4ef
        // The SI title and consent texts are set only for SI transactions, and consent visibility
        // follows the same check.
        if (Utils.isSiTxn()) {
            siSummaryTitle.value = context.getString(R.string.payu_si_summary)
            consentText.value = context.getString(R.string.payu_si_consent)
            consentTextColor.value = R.color.payu_color_8f9dbd
        }
        consentVisible.value = Utils.isSiTxn()
        if (paymentOption == null) paymentOptionError.value = true
    }

    private fun isPhone(text: String) = acceptsPhone && phoneRegex.matches(text)

    private fun isValid(text: String) = isPhone(text) || (acceptsVpa && Utils.isValidVpa(text))

    /**
     * The error names whatever the field accepts: a phone number, an id, or either.
     */
    private fun errorText() = getApplication<Application>().getString(
        when {
            !acceptsVpa -> R.string.payu_invalid_phone_number
            !acceptsPhone -> R.string.payu_invalid_vpa
            else -> R.string.payu_invalid_vpa_or_phone
        }
    )

    private fun showError() {
        verifiedText.value = errorText()
        verifiedTextColor.value = R.color.payu_color_de350b
        verifiedTextVisible.value = true
        phoneStrokeColor.value = R.color.payu_color_de350b
    }

    fun onPhoneFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // phoneStrokeColor holds either a color string or a color resource id. With no
            // configured primary color it becomes "".
            phoneStrokeColor.value = SdkUiInitializer.apiLayer?.config?.primaryColor.orEmpty()
            // The phone hint is requested only for an empty field that accepts a phone number, and
            // only once.
            if (acceptsPhone && input.isEmpty() && !hintRequested) {
                hintRequested = true
                showPhoneHint.value = true
            }
        } else if (input.isNotEmpty() && !isValid(input)) {
            showError()
        } else {
            phoneStrokeColor.value = R.color.payu_color_dfe4ef
        }
    }

    // A number picked from the phone-number hint, without its country code
    fun onPhoneHintSelected(phone: String) {
        // Non-digits are dropped and the last ten are kept. For example, "+91 98765-43210" becomes
        // "919876543210" and then "9876543210". input is not changed here; it follows from the
        // resulting text change.
        val number = phone.filter { it.isDigit() }.takeLast(10)
        phoneNumber.value = number
        phoneCursorPosition.value = number.length
        hideKeyboard.value = true
    }

    // Each change starts the check again; the first valid entry selects this option (and
    // validates the chosen offer for it)
    fun onPhoneNumberChanged(text: String) {
        input = text.trim()
        val valid = isValid(input)
        // Every edit undoes an earlier verification, so pay stays disabled until the text is
        // verified again.
        verifiedIconVisible.value = false
        verifiedTextVisible.value = false
        verifyButtonVisible.value = true
        verifyButtonEnabled.value = valid
        payButtonEnabled.value = false
        // The Google Pay message appears only for a UPI option when the text is a valid phone
        // number.
        gpayMessageVisible.value = isUpi && isPhone(input)
        suggestedHandles.clear()
        if (acceptsVpa && input.isNotEmpty() && !input.all { it.isDigit() }) {
            // The part after '@' is compared against each handle; with no '@' it is just "@", so
            // every handle is suggested. For example, "abc@ok" gives "@ok", which suggests the
            // four "@ok" handles. "abc@ybl" gives none, because an exact match is excluded.
            val typed = "@" + input.substringAfter('@', "")
            suggestedHandles.addAll(handles.filter { it.startsWith(typed) && it != typed })
        }
        handleListVisible.value = suggestedHandles.isNotEmpty()
        // This happens once per view model, and later invalid edits do not undo the selection.
        if (valid && !isOptionSelected) {
            isOptionSelected = true
            paymentOptionSelected.value = true
            if (InternalConfig.userSelectedOfferInfo != null) validateOffer()
        }
    }

    fun selectHandle(handle: String) {
        // The handle replaces whatever follows '@'. For example, "abc@ok" with "@oksbi" gives
        // "abc@oksbi", and text without '@' is kept whole.
        phoneNumberWithCursor.value = input.substringBefore('@') + handle
    }

    fun verifyPhoneNumber(text: String) {
        verifyButtonVisible.value = false
        verifyProgressVisible.value = true
        // The check is local and synchronous, so the progress indicator is shown and hidden within
        // the same call.
        val valid = isValid(text.trim())
        verifyProgressVisible.value = false
        if (valid) {
            verifiedIconVisible.value = true
            verifiedText.value = getApplication<Application>().getString(R.string.payu_verified)
            verifiedTextColor.value = R.color.payu_color_2e7d32
            verifiedTextVisible.value = true
            payButtonEnabled.value = true
            hideKeyboard.value = true
        } else {
            verifyButtonVisible.value = true
            showError()
            shakeVerifiedText.value = true
        }
    }

    // Pays with the number or UPI id entered; save keeps the option for quick pay
    fun makePayment(text: String, save: Boolean) {
        val option = paymentOption
        val entered = text.trim()
        // The text is checked again here, so invalid text or a missing option flags an error and
        // no payment starts.
        if (option == null || !isValid(entered)) {
            paymentOptionError.value = true
            return
        }
        val flowState = PaymentFlowState()
        // A valid phone number wins. In the combined mode the state becomes MobileEligibility,
        // while phone-only screens keep their original state. Otherwise the id is stored only on a
        // UPIOption, and the state is set to VPAEligibility.
        if (isPhone(entered)) {
            option.phoneNumber = entered
            flowState.setPaymentState(if (acceptsVpa) PaymentState.MobileEligibility else paymentState)
        } else {
            (option as? UPIOption)?.vpa = entered
            flowState.setPaymentState(PaymentState.VPAEligibility)
        }
        // save marks the option for quick pay.
        option.quickPayTxn = save
        SdkUiInitializer.apiLayer?.updatePaymentState(
            Utils.getPaymentModel(option, flowState),
            ViewUtils.getToolbar(getApplication(), option.additionalCharge)
        )
    }

    private fun validateOffer() {
        val option = paymentOption ?: return
        val otherParams = option.otherParams as? HashMap<*, *>
        // The category comes from the option's "pg" value when getCategoryForOffer maps it, and
        // otherwise from the payment type's name. With neither, no validation is requested.
        val category = Utils.getCategoryForOffer(Utils.getValueFromPaymentOption("pg", otherParams) as String?)
            ?: option.paymentType?.name ?: return
        SdkUiInitializer.apiLayer?.validateOfferDetails(
            category, null, Utils.getValueFromPaymentOption("bankCode", otherParams) as String?, null, this
        )
    }

    override fun onValidateOfferResponse(selectedOfferInfo: SelectedOfferInfo?) {
        // The result is stored globally first. A valid offer opens the info dialog and switches
        // the offer view on. Anything else, including a null result, sends the failure reason
        // (null in that case) and switches the view off.
        InternalConfig.selectedOfferInfo = selectedOfferInfo
        if (selectedOfferInfo?.isValid == true) {
            offerInfoDialogEvent.value = Event(true)
            changeOfferViewEvent.value = Event(true)
        } else {
            offerFailureEvent.value = Pair(Event(true), selectedOfferInfo?.failureReason)
            changeOfferViewEvent.value = Event(false)
        }
    }
}
