/*
 * Holds the checkout list's state. On creation it stamps the load start time and asks the API
 * layer for payment options using the stored global-vault token. onPaymentOptionsFetched spreads
 * the result over LiveData fields and auto-applies the first auto-apply offer when none was
 * chosen. The offer lives in InternalConfig: userSelectedOfferInfo is the user's pick, and
 * selectedOfferInfo is the validated form that validation callbacks and removal overwrite. Picking
 * a mode goes through onOtherOptionSelected to the EMI tenure screen or a bank list, delivered as
 * one-shot FragmentModel events, while quick options and submitPayment end in pay, which hands a
 * payment model to the API layer.
 */
package com.payu.ui.viewmodel

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.payu.base.listeners.OnFetchPaymentOptionsListener
import com.payu.base.listeners.OnValidateOfferListener
import com.payu.base.models.EMIOption
import com.payu.base.models.InternalConfig
import com.payu.base.models.OfferInfo
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentState
import com.payu.base.models.PaymentType
import com.payu.base.models.SelectedOfferInfo
import com.payu.base.models.SodexoCardOption
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.managers.BottomSheetManager
import com.payu.ui.model.models.FragmentModel
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.view.fragments.EmiTenureFragment
import com.payu.ui.view.fragments.NetBankingFragment

// The checkout list's state: the modes, saved and recommended options the API layer gives, the
// applied offer, the global vault, and the sheets and screens the checkout should show
class PaymentOptionsViewModel(application: Application) : AndroidViewModel(application),
    OnFetchPaymentOptionsListener, OnValidateOfferListener {

    val savedOptions = MutableLiveData<ArrayList<PaymentMode>?>()
    val checkoutLoadStartTime = MutableLiveData<Long?>()
    val otherPaymentOptions = MutableLiveData<ArrayList<PaymentMode>?>()
    val refreshOtherOptions = MutableLiveData<Boolean>()
    val siSummaryTitle = MutableLiveData<String?>()
    val paymentModes = MutableLiveData<ArrayList<PaymentMode>?>()
    val offerApplied = MutableLiveData<Boolean>()
    val resetPaymentOptionSelected = MutableLiveData<Boolean>()
    val showGvResultLayout = MutableLiveData<Boolean>()
    val showNoSavedOptions = MutableLiveData<Boolean>()
    val gvLogout = MutableLiveData<Boolean>()
    val openManageCards = MutableLiveData<Boolean>()
    val recommendedOptions = MutableLiveData<ArrayList<PaymentMode>?>()
    val hideGlobalVault = MutableLiveData<Boolean>()
    val showPhoneSetting = MutableLiveData<Boolean>()
    val loadAndPayBottomSheet = MutableLiveData<Pair<Boolean, Any>>()
    val changeOfferViewEvent = MutableLiveData<Event<Boolean>>()
    val offerValidatedEvent = MutableLiveData<Event<Boolean>>()
    val paymentErrorEvent = MutableLiveData<Pair<Event<Boolean>, String?>>()
    val offerFailureEvent = MutableLiveData<Pair<Event<Boolean>, String?>>()
    val offerValidityEvent = MutableLiveData<Event<Boolean>>()
    val bottomSheetLayout = MutableLiveData<Pair<Int, BottomSheetManager?>>()
    val fragmentModel = MutableLiveData<Event<FragmentModel>>()
    val selectedPaymentOptionLiveData = MutableLiveData<PaymentOption>()
    // A bank list's view of the offer: hideOffers shows the chosen offer's row in place of offers
    // to choose, hideOfferInfo and refreshEMIViews ask bank lists to list their banks again
    val hideOffers = MutableLiveData<Boolean?>()
    val hideOfferInfo = MutableLiveData<Boolean>()
    val refreshEMIViews = MutableLiveData<Boolean>()
    val offerSectionVisible = MutableLiveData<Boolean?>()
    val offerAppliedVisible = MutableLiveData<Boolean>()
    val totalAmount = MutableLiveData<String?>()
    val cashbackText = MutableLiveData<String?>()
    val _hideBottomSheet = MutableLiveData<Boolean>()
    val _showProgress = MutableLiveData<Boolean>()
    val isEmiSelected = MutableLiveData<Boolean>()
    val isAfterOfferRemoved = MutableLiveData<Boolean>()

    /**
     * Set when a mode is picked; submitPayment uses selectedPaymentOption first and falls back to
     * this mode's first option.
     */
    var selectedPaymentMode: PaymentMode? = null
    var selectedPaymentOption: PaymentOption? = null
    /**
     * Written only through setCurrentScreen, which also logs the screen view.
     */
    var currentScreen: String? = null
        private set
    var isChangeOfferViewShown = false
        private set
    var isOfferAvailable = true
        private set
    /**
     * The offers of the last fetch, returned by getOffers; empty until the fetch answers.
     */
    private var offers = ArrayList<OfferInfo>()

    // The number pay-later eligibility is checked for
    val cardNumber: String?
        get() = SdkUiInitializer.apiLayer?.payUPaymentParams?.phone

    init {
        // Stamped before the fetch starts, so the time covers the whole load.
        checkoutLoadStartTime.value = System.currentTimeMillis()
        fetchPaymentOptions()
    }

    private fun fetchPaymentOptions() {
        // The first value of the stored pair is the user token passed to the fetch.
        val userToken = Utils.getGlobalVaultStoredUserToken(getApplication()).first
        SdkUiInitializer.apiLayer?.fetchPaymentOptions(userToken, this)
    }

    override fun onPaymentOptionsFetched(
        paymentModes: ArrayList<PaymentMode>,
        savedOptions: ArrayList<PaymentMode>,
        recommendedOptions: ArrayList<PaymentMode>,
        offers: ArrayList<OfferInfo>
    ) {
        this.offers = offers
        this.paymentModes.value = paymentModes
        // Logged in means a non-empty stored token; a logged-out user gets null saved options, and
        // showNoSavedOptions is left untouched.
        val loggedIn = !Utils.getGlobalVaultStoredUserToken(getApplication()).first.isNullOrEmpty()
        hideGlobalVault.value = !InternalConfig.isQuickPayEnabled
        this.savedOptions.value = if (loggedIn) savedOptions else null
        if (loggedIn) showNoSavedOptions.value = savedOptions.isEmpty()
        showPhoneSetting.value = loggedIn
        this.recommendedOptions.value = recommendedOptions
        // An earlier pick is kept; only without one does the first auto-apply offer become the
        // pick, or none if no offer auto-applies.
        if (InternalConfig.userSelectedOfferInfo == null)
            InternalConfig.userSelectedOfferInfo = offers.firstOrNull { it.isAutoApply }
        val userOffer = InternalConfig.userSelectedOfferInfo
        // With no offer, all modes become the other options; with one, otherPaymentOptions is left
        // for updatePaymentModes to fill.
        if (userOffer == null) {
            otherPaymentOptions.value = paymentModes
        } else {
            InternalConfig.selectedOfferInfo = SelectedOfferInfo().apply {
                // Keyed by offerKey, or by "" when the offer has none.
                offerMap = hashMapOf((userOffer.offerKey ?: "") to userOffer)
                isValid = true
                isAutoApply = userOffer.isAutoApply
            }
            offerApplied.value = true
        }
        // True shows the chosen offer's row in place of the offers to choose.
        hideOffers.value = userOffer != null
    }

    override fun onError(errorMessage: String?) {
        // Wrapped in an Event so the error is shown once even when observers attach again.
        paymentErrorEvent.value = Pair(Event(true), errorMessage)
    }

    fun setCurrentScreen(screenName: String) {
        currentScreen = screenName
        AnalyticsUtils.logData(getApplication(), "Screen Viewed", hashMapOf("screen" to screenName))
    }

    // Modes to list as the other options, e.g. those an offer covers
    fun updatePaymentModes(modes: ArrayList<PaymentMode>?) {
        otherPaymentOptions.value = modes
        // Every update raises a fresh one-shot event so the view rechecks the offer against the
        // new list.
        offerValidityEvent.value = Event(true)
    }

    fun setOfferAvailable(available: Boolean) {
        isOfferAvailable = available
        // An unavailable offer marks the validated offer invalid, restores the full mode list and
        // raises a failure with no reason.
        if (!available) {
            InternalConfig.selectedOfferInfo?.isValid = false
            otherPaymentOptions.value = paymentModes.value
            offerFailureEvent.value = Pair(Event(true), null)
        }
    }

    fun showChangeOfferView(show: Boolean) {
        isChangeOfferViewShown = show
        offerSectionVisible.value = show
    }

    // Hiding the offer view of an offer the user chose removes that offer
    fun showChangeOfferView(show: Boolean, isAutoApply: Boolean) {
        // Hiding keeps an auto-applied offer but removes one the user chose.
        showChangeOfferView(show)
        if (!show && !isAutoApply) onOfferRemoved()
    }

    fun updateSelectedOfferForUserSelected() {
        val userOffer = InternalConfig.userSelectedOfferInfo ?: return
        // Builds the same validated form as onPaymentOptionsFetched; does nothing when there is no
        // pick.
        InternalConfig.selectedOfferInfo = SelectedOfferInfo().apply {
            offerMap = hashMapOf((userOffer.offerKey ?: "") to userOffer)
            isValid = true
            isAutoApply = userOffer.isAutoApply
        }
    }

    // The chosen offer changed: the checkout list and the bank lists follow it
    fun updateOffers() {
        // With no pick, selectedOfferInfo is left as it was; hideOfferInfo and refreshEMIViews are
        // raised either way.
        val hasOffer = InternalConfig.userSelectedOfferInfo != null
        if (hasOffer) updateSelectedOfferForUserSelected()
        hideOffers.value = hasOffer
        offerApplied.value = hasOffer
        hideOfferInfo.value = true
        refreshEMIViews.value = true
    }

    // The amount to pay with the option's charges; an eNACH mandate carries none
    fun updateCashbackText(netAmount: Double?, additionalCharge: Double, gst: Double, isEnach: Boolean, show: Boolean) {
        val amount = netAmount ?: return
        // Example: netAmount 1000, charge 20 and gst 3.6 give "1023.60", while eNACH gives
        // "1000.00".
        totalAmount.value = "%.2f".format(if (isEnach) amount else amount + additionalCharge + gst)
        // The saving is the params amount minus the net amount; e.g. "1200" against 1000 shows
        // 200.00, and an unparsable params amount makes the saving 0 so no text shows.
        val saving = (SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull() ?: amount) - amount
        cashbackText.value = if (show && saving > 0)
            getApplication<Application>().getString(R.string.payu_you_save, "%.2f".format(saving)) else null
    }

    fun hideCashbackText(isEnach: Boolean, isOfferApplied: Boolean) {
        cashbackText.value = null
        val amount = SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull() ?: return
        // The discount is taken off only for an applied offer outside eNACH; e.g. 1000 with an
        // instant discount of 100 gives "900.00".
        val discount = if (isOfferApplied && !isEnach) InternalConfig.selectedOfferInfo?.totalInstantDiscount ?: 0.0 else 0.0
        totalAmount.value = "%.2f".format(amount - discount)
    }

    fun updateTotalAmount(amount: Double? = null, additionalCharge: Double? = null, gst: Double? = null,
                          isOfferApplied: Boolean = false) {
        // A given amount wins over the params amount; with neither, nothing changes.
        val base = amount ?: SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull() ?: return
        totalAmount.value = "%.2f".format(base + (additionalCharge ?: 0.0) + (gst ?: 0.0))
        offerAppliedVisible.value = isOfferApplied
        // This only opens the offer section; it never closes it.
        if (isOfferApplied) offerSectionVisible.value = true
    }

    // Opens the bank list of the options under a mode or an EMI entry
    fun showPaymentOptionList(paymentOptions: ArrayList<PaymentOption>, paymentType: PaymentType) {
        val fragment = NetBankingFragment()
        fragment.arguments = Bundle().apply {
            // These are the same keys NetBankingViewModel reads; no "offersList" is passed, so
            // that screen takes its bank-list path.
            putParcelableArrayList("allBanksList", paymentOptions)
            putSerializable("paymentType", paymentType)
        }
        loadFragment(fragment, "NetBankingFragment", null)
    }

    fun showOfferDetails(show: Boolean) {
        // Only opens the sheet; false does nothing.
        if (show) bottomSheetLayout.value = Pair(R.layout.payu_offer_details_bottomsheet, null)
    }

    fun onOfferRemoved() {
        // Clears the validated offer but keeps userSelectedOfferInfo; clearOffer clears both and
        // updates no LiveData.
        InternalConfig.selectedOfferInfo = null
        offerApplied.value = false
        hideOffers.value = false
        hideOfferInfo.value = true
    }

    fun clearOffer() {
        InternalConfig.selectedOfferInfo = null
        InternalConfig.userSelectedOfferInfo = null
    }

    // Validates offers for an option of the given offer category and bank code
    fun validateOfferForCategory(category: String?, bankCode: String?) {
        // A missing category counts as a failed validation at once.
        if (category == null) {
            onValidateOfferResponse(null)
            return
        }
        // Without an API layer no request is made and no callback ever arrives.
        SdkUiInitializer.apiLayer?.validateOfferDetails(category, null, bankCode, null, this)
    }

    fun validateOffer() {
        val otherParams = selectedPaymentOption?.otherParams as? HashMap<*, *>
        validateOfferForCategory(
            Utils.getCategoryForOffer(Utils.getValueFromPaymentOption("pg", otherParams) as String?),
            Utils.getValueFromPaymentOption("bankCode", otherParams) as String?
        )
    }

    override fun onValidateOfferResponse(selectedOfferInfo: SelectedOfferInfo?) {
        InternalConfig.selectedOfferInfo = selectedOfferInfo
        // The validated answer, valid or not, replaces the stored one first.
        if (selectedOfferInfo?.isValid == true) offerValidatedEvent.value = Event(true)
        else offerFailureEvent.value = Pair(Event(true), selectedOfferInfo?.failureReason)
    }

    // The mode as listed, with all its options, not only those the checkout kept for an offer
    fun listedMode(paymentMode: PaymentMode): PaymentMode =
        paymentModes.value?.firstOrNull { it.name == paymentMode.name && it.type == paymentMode.type } ?: paymentMode

    fun onOtherOptionSelected(paymentMode: PaymentMode) {
        selectedPaymentMode = paymentMode
        AnalyticsUtils.logCheckoutL1CTAClickEvent(getApplication(), paymentMode.name ?: "", "Other Options")
        // The bank list keeps the options an offer covers itself
        val options = listedMode(paymentMode).optionDetail ?: return
        // A list of tenures opens the tenure screen; a list of banks, wallets or EMI entries the bank list
        if (paymentMode.type == PaymentType.EMI && (options.firstOrNull() as? EMIOption)?.months ?: 0 > 0) showEmiTenures(paymentMode)
        else paymentMode.type?.let { showPaymentOptionList(options, it) }
    }

    // An EMI list opens the tenure screen in the eligibility state its tenures ask for
    private fun showEmiTenures(paymentMode: PaymentMode) {
        val options = listedMode(paymentMode).optionDetail ?: return
        val fragment = EmiTenureFragment()
        fragment.arguments = Bundle().apply {
            putParcelableArrayList("emiList", options)
            // Falls back to CardTenureEligibility when the first tenure carries no state or is not
            // an EMIOption.
            putSerializable("paymentState", (options.firstOrNull() as? EMIOption)?.paymentState ?: PaymentState.CardTenureEligibility)
        }
        loadFragment(fragment, "EmiTenureFragment", null)
    }

    // A saved option pays as its tile does; the "unlock saved options" entry explains the global vault
    fun onQuickOptionSelected(paymentMode: PaymentMode) {
        // The vault entry only opens the info sheet and leaves the selection unchanged.
        if (paymentMode.isGlobalVaultPaymentMode) {
            bottomSheetLayout.value = Pair(R.layout.global_vault_info_bottomsheet, null)
            return
        }
        selectedPaymentMode = paymentMode
        // A mode with no options leaves the option null, and submitPayment then returns without
        // paying.
        selectedPaymentOption = paymentMode.optionDetail?.firstOrNull()
        submitPayment()
    }

    fun updateGlobalVaultViews(willShowVaultLogout: Boolean = false) {
        // Shown only while logged in and when the logout view is not about to show.
        showPhoneSetting.value = !willShowVaultLogout &&
                !Utils.getGlobalVaultStoredUserToken(getApplication()).first.isNullOrEmpty()
    }

    fun logoutGlobalVault() {
        Utils.storeGlobalVaultUserToken(getApplication(), null, null)
        savedOptions.value = null
        showPhoneSetting.value = false
        // Setting the same value again notifies observers so the recommended options redraw after
        // logout.
        recommendedOptions.value = recommendedOptions.value
    }

    fun deleteSavedOption(paymentMode: PaymentMode) {
        // The API layer is asked to delete the first option, and the list is updated locally
        // without waiting for that result.
        paymentMode.optionDetail?.firstOrNull()?.let { SdkUiInitializer.apiLayer?.deleteSavedOption(it) }
        // A copy, so the old LiveData value is not mutated; remove matches by equals.
        val remaining = ArrayList(savedOptions.value ?: arrayListOf()).apply { remove(paymentMode) }
        savedOptions.value = remaining
        showNoSavedOptions.value = remaining.isEmpty()
    }

    fun loadFragment(fragment: Fragment, tag: String?, handleBackPress: (() -> Boolean)?) {
        fragmentModel.value = Event(FragmentModel(fragment, tag, handleBackPress))
    }

    fun startActivityFlow(activity: Activity) {
        ViewUtils.hideSoftKeyboard(activity)
        InternalConfig.isPaymentOptionSelected = true
    }

    // Pays with the selected option; a closed-loop wallet short of the amount asks to load first
    fun submitPayment() {
        // With nothing selected, no payment starts.
        val paymentOption = selectedPaymentOption ?: selectedPaymentMode?.optionDetail?.firstOrNull() ?: return
        val amount = SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull() ?: 0.0
        // Example: amount 500 and balance "300" open the load-and-pay sheet; an unparsable balance
        // counts as 0, and a missing amount counts as 0, so the sheet never opens.
        if (paymentOption is SodexoCardOption && (paymentOption.balance?.toDoubleOrNull() ?: 0.0) < amount) {
            loadAndPayBottomSheet.value = Pair(true, paymentOption)
        } else {
            pay(paymentOption)
        }
    }

    /**
     * Pays directly, skipping the balance check.
     */
    fun loadAndPay(sodexoCardOption: SodexoCardOption) = pay(sodexoCardOption)

    private fun pay(paymentOption: PaymentOption) {
        // The toolbar is built with the option's additional charge.
        SdkUiInitializer.apiLayer?.updatePaymentState(
            Utils.getPaymentModel(paymentOption, null),
            ViewUtils.getToolbar(getApplication(), paymentOption.additionalCharge)
        )
    }

    fun getOffers(): ArrayList<OfferInfo> = offers
}
