/*
 * Drives an EMI tenure screen. The eligibility state decides which of card number, expiry, mobile
 * and PAN are required, and update recomputes, after every input or tenure change, whether the
 * tenure list is enabled and whether paying is allowed. It builds on EmiViewModel, using its card
 * validity, tenure list, selected tenure and payment helpers. When a checkout offer is chosen,
 * init validates it for the tenures' bank; a valid answer posts a CalculateEmiRequest, and
 * calculateEmi then sends it to the API layer. onEmiCalculated replaces the tenures and picks
 * again the same number of months. makePayment sends only the inputs the state requires.
 */
package com.payu.ui.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.payu.base.listeners.OnCalculateEmiListener
import com.payu.base.listeners.OnValidateOfferListener
import com.payu.base.models.EMIOption
import com.payu.base.models.ImageDetails
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentState
import com.payu.base.models.PaymentType
import com.payu.base.models.SelectedOfferInfo
import com.payu.base.models.calculateEmi.CalculateEmiRequest
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.Utils

// Whether the card will be saved with the payment
class TermsAndConditionData {
    /**
     * Read by makePayment only while the save-card layout is shown.
     */
    var shouldSaveCard = false
}

// The EMI tenure screen of one eligibility state ("paymentState") over its tenures ("emiList"): which
// inputs the state asks for, when the installment field and pay open up, the offer and the payment
class TenureViewModel(application: Application, arguments: Map<String, Any?>) : EmiViewModel(application),
    OnValidateOfferListener, OnCalculateEmiListener {

    private val paymentState = arguments["paymentState"] as? PaymentState
    /**
     * Entries that are not EMIOption are dropped, and a missing list gives an empty one.
     */
    private var emiOptions = ArrayList((arguments["emiList"] as? List<*>).orEmpty().filterIsInstance<EMIOption>())
    /**
     * Example: CardMobileTenureEligibility needs card number, expiry and mobile;
     * MobilePanTenureEligibility needs only mobile and PAN; a null state needs only the card
     * number.
     */
    private val needsCardNumber = paymentState != PaymentState.MobilePanTenureEligibility
    private val needsExpiry = paymentState == PaymentState.CardTenureEligibility ||
            paymentState == PaymentState.CardMobileTenureEligibility
    private val needsMobile = paymentState == PaymentState.CardnumMobileTenureEligibility ||
            paymentState == PaymentState.CardMobileTenureEligibility || paymentState == PaymentState.MobilePanTenureEligibility
    private val needsPan = paymentState == PaymentState.MobilePanTenureEligibility
    private var mobile = ""
    private var isMobileValid = false
    private var pan = ""
    private var isPanValid = false

    val siSummaryTitle = MutableLiveData<String?>()
    val hasValidMobileAndPan = MutableLiveData<Boolean?>()
    val emiIconDetails = MutableLiveData<ImageDetails?>()
    val footerEmiName = MutableLiveData<String?>()
    val mEmiLiveData = MutableLiveData<ArrayList<*>?>()
    val emiBankLoader = MutableLiveData<Boolean>()
    val loaderEvent = MutableLiveData<Event<Boolean>>()
    val selectedTenureFee = MutableLiveData<String?>()
    val selectedProcessingFee = MutableLiveData<String?>()
    val changeOfferViewEvent = MutableLiveData<Event<Boolean>>()
    val emiTotalAmount = MutableLiveData<Double?>()
    val shouldCalculateEmi = MutableLiveData<CalculateEmiRequest>()
    val onAppliedOffer = MutableLiveData<Boolean?>()
    val removeError = MutableLiveData<Boolean?>()
    val invalidPanHintMessage = MutableLiveData<String>()
    val offerCouldNotApplied = MutableLiveData<Boolean?>()
    val offerAppliedEvent = MutableLiveData<Event<Boolean>>()
    val offerNotApplicableEvent = MutableLiveData<Pair<Event<Boolean>, String?>>()
    val showSaveCardHolderLayout = MutableLiveData<Boolean>()
    val dismissSaveCardHolderBottomSheet = MutableLiveData<Boolean>()
    val sendOfferFocusLost = MutableLiveData<Event<Boolean>>()
    val panLabel = MutableLiveData<String>()
    val mobileNumber = MutableLiveData<String?>()
    var termsAndConditionData: TermsAndConditionData? = TermsAndConditionData()

    init {
        emiIconDetails.value = ImageDetails(defaultImage = R.drawable.payu_emi)
        footerEmiName.value = emiOptions.firstOrNull()?.bankName
        // The save-card choice appears only for states that ask for expiry, that is, full card
        // details.
        showSaveCardHolderLayout.value = needsExpiry
        panLabel.value = application.getString(R.string.payu_pan)
        updateEmiList(ArrayList(emiOptions))
        // The prefill reaches only the view; mobile and isMobileValid change only through
        // onMobileChanged.
        if (needsMobile) mobileNumber.value = SdkUiInitializer.apiLayer?.payUPaymentParams?.phone
        // Computes the flags before any input, so the view has them from the start.
        update()
        // An offer picked on the checkout is checked against these tenures' bank
        if (InternalConfig.userSelectedOfferInfo != null && emiOptions.isNotEmpty()) {
            // Uses the first tenure's bank code, and the category is always EMI.
            val bankCode = Utils.getValueFromPaymentOption("bankCode", emiOptions[0].otherParams as? HashMap<*, *>) as String?
            SdkUiInitializer.apiLayer?.validateOfferDetails(PaymentType.EMI.name, null, bankCode, null, this)
        }
    }

    fun updateEmiList(list: ArrayList<PaymentOption>) {
        // Every list replacement filters down to EMI options and publishes them to both fields.
        emiOptions = ArrayList(list.filterIsInstance<EMIOption>())
        tenureList.value = emiOptions
        mEmiLiveData.value = emiOptions
    }

    fun getTenureList(): List<EMIOption> = emiOptions

    override fun onCardNumberChanged(text: String) {
        super.onCardNumberChanged(text)
        update()
    }

    override fun onExpiryChanged(text: String) {
        super.onExpiryChanged(text)
        update()
    }

    // An Indian mobile number: ten digits from 6 to 9
    fun onMobileChanged(text: String) {
        mobile = text
        isMobileValid = Regex("^[6-9]\\d{9}$").matches(text)
        // The error shows only from ten characters on; e.g. "5123456789" shows it, while "98765"
        // shows nothing yet.
        verifyError.value = if (text.length >= 10 && !isMobileValid)
            getApplication<Application>().getString(R.string.payu_invalid_mobile) else null
        update()
    }

    // A PAN: five letters, four digits, a letter
    fun onPanChanged(text: String) {
        pan = text.uppercase()
        // Uppercased first, so "abcde1234f" passes as ABCDE1234F.
        isPanValid = Regex("^[A-Z]{5}\\d{4}[A-Z]$").matches(pan)
        // The invalid hint appears only from ten characters on; otherwise the plain PAN label
        // comes back.
        if (pan.length >= 10 && !isPanValid)
            invalidPanHintMessage.value = getApplication<Application>().getString(R.string.payu_invalid_pan)
        else setPanLabelText(getApplication<Application>().getString(R.string.payu_pan))
        update()
    }

    fun setPanLabelText(text: String) {
        panLabel.value = text
    }

    override fun selectEmiOption(emiOption: EMIOption?, tenureText: String, totalAmountText: String) {
        super.selectEmiOption(emiOption, tenureText, totalAmountText)
        selectedTenureFee.value = totalAmountText
        val fee = emiOption?.additionalCharge ?: 0.0
        selectedProcessingFee.value = if (fee > 0) getApplication<Application>().getString(R.string.payu_processing_fee, fee) else null
        // The total is instalment times months; e.g. 1750.5 × 6 = 10503.0. A fee of 0 or less
        // hides the processing-fee text.
        emiTotalAmount.value = emiOption?.let { it.emiValue * it.months }
        update()
    }

    // The installment field opens once the state's card number and mobile are valid; pay once all
    // its inputs are and a tenure is picked
    private fun update() {
        // Expiry and PAN gate only paying, not the tenure list; e.g. a valid card number with an
        // invalid mobile in a state that needs mobile keeps tenures disabled.
        val eligible = (!needsCardNumber || isCardNumberValid) && (!needsMobile || isMobileValid)
        tenureDisabled.value = !eligible
        hasValidMobileAndPan.value = eligible && (!needsExpiry || isExpiryValid) && (!needsPan || isPanValid) &&
                selectedEmiOptionData.value != null
    }

    fun makePayment() {
        // Cloned so payment details never change the listed tenure; with no tenure picked, nothing
        // happens.
        val option = selectedEmiOptionData.value?.clone() as EMIOption? ?: return
        val details = HashMap<String, Any?>()
        if (needsCardNumber) details.putAll(cardDetails(needsExpiry))
        if (needsMobile) details["phoneNumber"] = mobile
        if (needsPan) details["panNumber"] = pan
        // shouldSaveCard is sent only while the layout is shown, and is false when
        // termsAndConditionData is null.
        if (showSaveCardHolderLayout.value == true) details["shouldSaveCard"] = termsAndConditionData?.shouldSaveCard == true
        pay(option, details, paymentState)
    }

    // Paying without saving the card first asks once more through the save-card nudge
    fun onPayWithoutSaveCard() {
        hideKeyboard.value = true
        dismissSaveCardHolderBottomSheet.value = false
        // Opens the nudge sheet instead of paying.
        _bottomSheetLayoutId.value = R.layout.save_card_nudge_bottomsheet
    }

    fun closeSaveCardNudge() {
        dismiss.value = true
    }

    override fun onValidateOfferResponse(selectedOfferInfo: SelectedOfferInfo?) {
        InternalConfig.selectedOfferInfo = selectedOfferInfo
        if (selectedOfferInfo?.isValid == true) {
            offerAppliedEvent.value = Event(true)
            // Recalculates with the offer's keys and the params amount, which is 0 when it cannot
            // be parsed.
            shouldCalculateEmi.value = CalculateEmiRequest(
                selectedOfferInfo.offerMap?.keys?.toList().orEmpty(), transactionAmount(), emiOptions
            )
        } else {
            offerNotApplicableEvent.value = Pair(Event(true), selectedOfferInfo?.failureReason)
            // A failed offer also closes the change-offer view.
            changeOfferViewEvent.value = Event(false)
        }
    }

    fun calculateEmi(request: CalculateEmiRequest) {
        loaderEvent.value = Event(true)
        SdkUiInitializer.apiLayer?.calculateEmi(request, this)
    }

    // The recalculated tenures replace the list; a picked tenure keeps its months at the new instalment
    override fun onEmiCalculated(emiOptions: ArrayList<EMIOption>, discount: Double) {
        loaderEvent.value = Event(false)
        // A positive discount keeps the validated offer as the EMI offer and records the discount;
        // otherwise both are cleared.
        InternalConfig.emiOfferInfo = if (discount > 0) InternalConfig.selectedOfferInfo else null
        InternalConfig.selectedOfferInfo?.totalInstantDiscount = if (discount > 0) discount else null
        showBadge.value = discount > 0
        updateEmiList(ArrayList(emiOptions))
        val months = selectedEmiOptionData.value?.months ?: return
        // Picks again the same months at the new instalment; if nothing was picked or the new list
        // lacks those months, the old selection stays.
        val option = emiOptions.firstOrNull { it.months == months } ?: return
        val context = getApplication<Application>()
        selectEmiOption(option, tenureText(context, option), totalAmountText(context, option))
    }

    fun setOfferApplied(applied: Boolean) {
        showBadge.value = applied
    }

    // Without the offer the instalments go back to the full amount
    fun clearSelectedOffer() {
        InternalConfig.selectedOfferInfo = null
        InternalConfig.userSelectedOfferInfo = null
        InternalConfig.emiOfferInfo = null
        // An empty offer list asks for instalments recalculated on the full amount.
        shouldCalculateEmi.value = CalculateEmiRequest(emptyList(), transactionAmount(), emiOptions)
    }

    private fun transactionAmount() = SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull() ?: 0.0
}
