/*
 * Shows a list of banks or payment apps for net banking, UPI or EMI in a RecyclerView, driven by a
 * NetBankingViewModel scoped to this fragment and a PaymentOptionsViewModel shared through the
 * activity. onCreate reads the arguments, and onViewCreated turns them into the factory args for
 * the fragment's view model before wiring every LiveData to a handler in observeViewModels. Most
 * handlers either push data into NetBankingAdapter or swap one adapter section for a new one,
 * using the sections list to find the old section by type. The fragment is also the adapter's
 * listener for bank selection, offer validation and EMI choice. It forwards those calls to the
 * view models and to the global offer fields in InternalConfig.
 */
package com.payu.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.EMIOption
import com.payu.base.models.InternalConfig
import com.payu.base.models.OfferInfo
import com.payu.base.models.PaymentFlowState
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentState
import com.payu.base.models.PaymentType
import com.payu.base.models.UPIOption
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.adapters.NetBankingAdapter
import com.payu.ui.model.listeners.OfferApplyListener
import com.payu.ui.model.listeners.OnBankAdapterListener
import com.payu.ui.model.listeners.OnNetBankingAdapterListener
import com.payu.ui.model.listeners.OnOfferDetailsListener
import com.payu.ui.model.listeners.ValidateOfferResultListener
import com.payu.ui.model.models.AdapterViewSections
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.view.customViews.OfferAppliedDialog
import com.payu.ui.viewmodel.Event
import com.payu.ui.viewmodel.NetBankingViewModel
import com.payu.ui.viewmodel.PaymentOptionsViewModel
import com.payu.ui.viewmodel.ViewModelFactory

/**
 * Passed to NetBankingAdapter (and to the TopBanks section) as the listener for selection, offer
 * and EMI callbacks.
 */
class NetBankingFragment : Fragment(),
    OnBankAdapterListener,
    OnOfferDetailsListener, OfferApplyListener, OnNetBankingAdapterListener {

    /**
     * Full option list from the "allBanksList" argument; addNewCard needs it non-null and uses it
     * to check which UPI flows exist.
     */
    private var paymentOptions: ArrayList<PaymentOption>? = null
    /**
     * When non-empty, the view model is built only from offers, and the Offer section is never
     * added.
     */
    private var offerInfos: ArrayList<OfferInfo>? = null
    private var paymentType: PaymentType? = null
    private var paymentState: PaymentState? = null
    private var paymentViewModel: PaymentOptionsViewModel? = null
    private var netBankingViewModel: NetBankingViewModel? = null
    /**
     * Added to the order amount shown on the currency card, e.g. amount "100.00" plus 2.5 gives
     * 102.5.
     */
    private var additionalCharge = 0.0
    private var isSkuOffer = false
    private var validateOfferListener: ValidateOfferResultListener? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Assigned in onViewCreated before any observer is registered; every handler and listener
     * callback uses it, so none may run before that point.
     */
    private lateinit var netBankingAdapter: NetBankingAdapter
    /**
     * Keeps the section objects given to the adapter, so handlers can find the current section of
     * a given type and remove it before adding a replacement.
     */
    private var sections = arrayListOf<AdapterViewSections>()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, every field keeps its default: null, 0.0 or false.
        arguments?.run {
            paymentOptions = getParcelableArrayList("allBanksList")
            offerInfos = getParcelableArrayList("offersList")

            // A missing key or a value of another type leaves the field null instead of throwing.
            paymentType = get("paymentType") as? PaymentType
            paymentState = get("paymentState") as? PaymentState
            // Bundle.getDouble and getBoolean return 0.0 and false when the key is absent.
            additionalCharge = getDouble("additionalCharge")
            isSkuOffer = getBoolean("isSkuOffer")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_net_banking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.nbRecyclerView)
        recyclerView?.apply {
            // requireActivity throws if the fragment is not attached; here it only supplies the
            // context.
            layoutManager = LinearLayoutManager(requireActivity())
        }

        // The same fragment fills all three listener parameters.
        netBankingAdapter = NetBankingAdapter(
            paymentState,
            this,
            this,
            this
        )
        recyclerView?.adapter = netBankingAdapter
        // Scoped to the activity, so this is the same PaymentOptionsViewModel instance that other
        // fragments of the activity get.
        paymentViewModel = ViewModelProvider(requireActivity()).get(PaymentOptionsViewModel::class.java) ?: throw Exception("Invalid Activity")
        val args = hashMapOf<String, Any?>()
        // The factory gets one of two argument sets: with offers it gets only "offersList" and
        // "isSkuOffer", otherwise it gets state, type and bank list, and any null value is left
        // out of the map.
        if (offerInfos.isNullOrEmpty()) {
            paymentState?.let {
                args["paymentState"] = it
            }
            paymentType?.let {
                args["paymentType"] = it
            }
            paymentOptions?.let {
                args["allBanksList"] = it
            }
        } else {
            offerInfos?.let {
                args["offersList"] = it
                args["isSkuOffer"] = isSkuOffer
            }
        }
         // The args only take effect when the provider has to create a new NetBankingViewModel for
         // this fragment; an existing instance is returned unchanged.
         val factory=ViewModelFactory(requireActivity().application, args)
        netBankingViewModel =
            ViewModelProvider(this, factory).get(NetBankingViewModel::class.java)

        // The screen name becomes e.g. "L3 NB" or "L2 UPI"; a null paymentType yields "L2 null"
        // through the string template.
        if (netBankingViewModel?.contactDetails == true) {
            paymentViewModel?.setCurrentScreen("L3 ${this.paymentType?.name}")
        } else {
            paymentViewModel?.setCurrentScreen("L2 ${this.paymentType?.name}")
        }
        // Must follow the adapter and view-model setup, because the observers call into both as
        // soon as LiveData delivers a value.
        observeViewModels()
    }

    /**
     * Bound to viewLifecycleOwner so observers stop when the view is destroyed; LiveData that
     * already holds a value delivers it right away on registration.
     */
    private fun observeViewModels() {
        netBankingViewModel?.resetBankSelection?.observe(viewLifecycleOwner, ::onResetBankSelection)
        netBankingViewModel?.displayMessage?.observe(viewLifecycleOwner, ::onAllBanksTextChanged)
        netBankingViewModel?.displayAddNewCard?.observe(viewLifecycleOwner, ::onAddUpiSectionChanged)
        netBankingViewModel?.showTezCollectView?.observe(viewLifecycleOwner, ::onTezOmniVisibilityChanged)
        netBankingViewModel?.showOfferView?.observe(viewLifecycleOwner, ::onUpiOfferViewVisibilityChanged)
        netBankingViewModel?.displayCurrencyCard?.observe(viewLifecycleOwner, ::onCurrencyCardChanged)
        netBankingViewModel?.bankList?.observe(viewLifecycleOwner, ::onBankListChanged)
        netBankingViewModel?.offerList?.observe(viewLifecycleOwner, ::onOfferListChanged)
        netBankingViewModel?.skuOfferList?.observe(viewLifecycleOwner, ::onSkuOffersChanged)
        netBankingViewModel?.hideSearchView?.observe(viewLifecycleOwner, ::onHideSearchViewChanged)
        netBankingViewModel?._hideBankHeaderText?.observe(viewLifecycleOwner, ::onSearchSectionToggled)
        netBankingViewModel?._showSummaryData?.observe(viewLifecycleOwner, ::onSummaryTextChanged)
        paymentViewModel?.hideOffers?.observe(viewLifecycleOwner, ::onOfferSectionToggled)
        paymentViewModel?.hideOfferInfo?.observe(viewLifecycleOwner, ::onPaymentTypeOfferChanged)
        netBankingViewModel?.displayFavoriteBanks?.observe(viewLifecycleOwner, ::onDisplayTopBanksChanged)
        netBankingViewModel?.offerCheckLive?.observe(viewLifecycleOwner, ::onOfferEventChanged)
        netBankingViewModel?.offerValidation?.observe(viewLifecycleOwner, ::onValidateOfferEvent)
        netBankingViewModel?.removeOfferFromList?.observe(viewLifecycleOwner, ::onRemoveOffersRequested)
        netBankingViewModel?.offerResult?.observe(viewLifecycleOwner, ::onOfferAppliedResult)
        netBankingViewModel?.offerProgress?.observe(viewLifecycleOwner, ::onProgressVisibilityChanged)
        netBankingViewModel?.offerProgressEvent?.observe(viewLifecycleOwner, ::onProgressEventChanged)
        paymentViewModel?.refreshEMIViews?.observe(viewLifecycleOwner, ::onEmiRefreshRequested)
    }

    private fun onAllBanksTextChanged(text: String?) {
        text?.let { netBankingAdapter.setAllBanksText(it) }
    }

    private fun onSkuOffersChanged(skuOffers: ArrayList<*>?) {
        skuOffers?.let { netBankingAdapter.setSkuOfferListData(it) }
    }

    /**
     * Any old search section is removed first, so repeated false values leave at most one new
     * SearchSection in the adapter.
     */
    private fun onSearchSectionToggled(isHidden: Boolean) {
        sections.find { it is AdapterViewSections.SearchSection }?.let {
            netBankingAdapter.removeSections(it)
        }
        if (!isHidden) {
            val search = AdapterViewSections.SearchSection()
            sections.add(search)
            netBankingAdapter.addSection(search)
        }
    }

    /**
     * A null value counts as false; the Offer section is added only for true and only when no
     * offers came in the arguments.
     */
    private fun onOfferSectionToggled(hideOffer: Boolean?) {
        sections.find { it is AdapterViewSections.Offer }?.let {
            netBankingAdapter.removeSections(it)
        }
        if (hideOffer == true && offerInfos.isNullOrEmpty()) {
            val offer = AdapterViewSections.Offer()
            sections.add(offer)
            netBankingAdapter.addSection(offer)
        }
    }

    /**
     * EMI always reloads its bank list whatever the flag is. Other types reload only when
     * hideOffer is true.
     */
    private fun onPaymentTypeOfferChanged(hideOffer: Boolean) {
        if (paymentType == PaymentType.EMI) {
            paymentType?.let { netBankingViewModel?.setBankList(it) }
        } else if (hideOffer) {
            paymentType?.let { pType ->
                val selectedOfferInfo = InternalConfig.selectedOfferInfo
                // A manually chosen (not auto-applied) offer first clears the adapter and marks it
                // as offer-updated, so the reloaded list is drawn fresh.
                if (selectedOfferInfo != null && !selectedOfferInfo.isAutoApply) {
                    netBankingAdapter.setClearBankAdapter()
                    netBankingAdapter.setOfferUpdated(true)
                }
                netBankingViewModel?.setBankList(pType)
            }
        }
    }

    private fun onDisplayTopBanksChanged(displayTopBanks: Boolean) {
        netBankingAdapter.setDisplayTopBanks(displayTopBanks)
    }

    private fun onRemoveOffersRequested(shouldRemove: Boolean) {
        if (shouldRemove) {
            removeOffers()
        }
    }

    private fun onProgressVisibilityChanged(isVisible: Boolean) {
        if (isVisible) ViewUtils.showProgressDialog(this.context) else ViewUtils.hideProgressDialog()
    }

    /**
     * For EMI, allBanks is replaced by the result of updateList before the list is refreshed, and
     * then the whole adapter is redrawn.
     */
    private fun onEmiRefreshRequested(shouldRefresh: Boolean) {
        if (shouldRefresh && paymentType == PaymentType.EMI) {
            paymentType?.let { pType ->
                netBankingViewModel?.let { vm ->
                    vm.allBanks?.let { vm.allBanks = vm.updateList(it) }
                    vm.refreshBankList(pType)
                }
                netBankingAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Stores the listener so onValidateOfferEvent can answer it later, and sets selectedBank
     * before asking the view model to validate. The result comes back through offerValidation.
     */
    override fun validateOffer(
        paymentOption: PaymentOption,
        validateOfferResultListener: ValidateOfferResultListener
    ) {
        validateOfferListener = validateOfferResultListener
        netBankingViewModel?.selectedBank = paymentOption
        netBankingViewModel?.validateOffer()
    }

    override fun removeOffer(isAutoApply: Boolean) {
        netBankingViewModel?.hideBankHeaderText(isAutoApply)
    }

    override fun updateSelectedOfferForUserSelected() {
        paymentViewModel?.updateSelectedOfferForUserSelected()
    }

    override fun updateOffer() {
        paymentViewModel?.updateOffers()
    }

    /**
     * paymentOptions!! throws if the fragment got no bank list. Only a UPIOption from it opens the
     * UPI collect flow; anything else shows a try-another-payment snackbar.
     */
    override fun addNewCard() {
        val upi = Utils.getUpiCollectPaymentOption(paymentOptions!!)
        if (upi != null && upi is UPIOption) {
            val paymentFlowState = PaymentFlowState()
            paymentOptions?.let {
                val isUPIAvailable = Utils.isPaymentOptionAvailable(it, "UPI")
                val isTezOmniAvailable = Utils.isPaymentOptionAvailable(it, "TEZOMNI")
                // State choice: UPI and TEZOMNI both present gives VpaAndMobileEligibility, only
                // UPI gives VPAEligibility, and any other case gives MobileEligibility.
                if (isUPIAvailable && isTezOmniAvailable)
                    paymentFlowState.setPaymentState(PaymentState.VpaAndMobileEligibility)
                else if (isUPIAvailable)
                    paymentFlowState.setPaymentState(PaymentState.VPAEligibility)
                else
                    paymentFlowState.setPaymentState(PaymentState.MobileEligibility)
                val paymentModel = Utils.getPaymentModel(upi, paymentFlowState)
                val walletFragment = WalletFragment()
                val bundle = Bundle()
                bundle.putParcelable("paymentModel", paymentModel)
                walletFragment.arguments = bundle
                // The built payment model reaches WalletFragment under the "paymentModel" argument
                // key.
                paymentViewModel?.loadFragment(
                    walletFragment,
                    "WalletFragment",
                    null
                )
            }
            AnalyticsUtils.logL2ClickEvents(requireContext(), PaymentType.UPI, "Other")
        } else {
            ViewUtils.showSnackBar(
                context?.getString(R.string.payu_please_try_another_payment),
                R.drawable.payu_upi,
                requireActivity()
            )
        }
    }

    /**
     * Shares the AddNewCard section type with the currency card, so showing one replaces the
     * other; false leaves any current section in place.
     */
    private fun onAddUpiSectionChanged(display: Boolean) {
        if (display) {
            sections.find { it is AdapterViewSections.AddNewCard }?.let {
                netBankingAdapter.removeSections(it)
            }
            val addNewCard = AdapterViewSections.AddNewCard(
                context?.getString(R.string.payu_pay_by_upi_id),
                context?.getString(R.string.payu_or_phone_number),
                true,
                true,
                null,
                true,
                false,
                false
            )
            sections.add(addNewCard)
            netBankingAdapter.addSection(addNewCard)
        }
    }

    private fun onTezOmniVisibilityChanged(isVisible: Boolean) {
        netBankingAdapter.setShowTezOmniView(isVisible)
    }

    private fun onUpiOfferViewVisibilityChanged(isVisible: Boolean) {
        netBankingAdapter.setShowOfferViewInUPICollect(isVisible)
    }

    private fun onCurrencyCardChanged(display: Boolean) {
        if (display) {
            val apiLayer = SdkUiInitializer.apiLayer
            // A non-numeric or missing amount gives null, and null is then passed to formatAmount.
            val orderAmount = apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull()?.plus(additionalCharge)
            sections.find { it is AdapterViewSections.AddNewCard }?.let {
                netBankingAdapter.removeSections(it)
            }
            val choose = AdapterViewSections.AddNewCard(
                context?.getString(R.string.payu_choose_currency_to_pay),
                context?.getString(
                    R.string.payu_equivalent_to_amount,
                    Utils.formatAmount(orderAmount?.toString())
                ),
                true,
                false,
                R.drawable.payu_all_currencies,
                true,
                true,
                false
            )
            sections.add(choose)
            netBankingAdapter.addSection(choose)
        } else {
            // Hiding removes any AddNewCard section, including one added by
            // onAddUpiSectionChanged.
            sections.find { it is AdapterViewSections.AddNewCard }?.let {
                netBankingAdapter.removeSections(it)
            }
        }
    }

    private fun onHideSearchViewChanged(hide: Boolean) {
        netBankingAdapter.setHideSearchView(hide)
    }

    /**
     * Any content other than true, including null, hides the progress dialog.
     */
    private fun onProgressEventChanged(event: Event<Boolean>) {
        if (event.getContentIfNotHandled() == true) ViewUtils.showProgressDialog(this.context) else ViewUtils.hideProgressDialog()
    }

    override fun hideBottomSheet() {
        // Writing value directly means this must run on the main thread, as LiveData requires for
        // setValue.
        paymentViewModel?._hideBottomSheet?.value = true
    }

    /**
     * Does nothing unless the option has a non-null optionList and is an EMIOption. A bank-level
     * option opens its sub-list; any other option goes straight to payment.
     */
    override fun emiSelected(paymentOption: PaymentOption, isForcedPayment: Boolean) {
        paymentOption.optionList?.let {
            if (paymentOption is EMIOption) {
                if (paymentOption.isBankOption) {
                    val activity = requireActivity()
                    // A forced payment shows the shared progress indicator before the payment
                    // state is handed to the API layer.
                    if (isForcedPayment)
                        paymentViewModel?._showProgress?.value = true
                    val apiLayer = SdkUiInitializer.apiLayer
                    // Inside this block, it refers to the API layer and not to the optionList.
                    apiLayer?.let {
                        var paymentFlowState = PaymentFlowState()
                        paymentFlowState.setPaymentState(paymentState)
                        val paymentModel =
                            Utils.getPaymentModel(paymentOption, paymentFlowState)
                        apiLayer.updatePaymentState(paymentModel, ViewUtils.getToolbar(activity.applicationContext, paymentOption.additionalCharge))
                    }

                } else {
                    // The optionList of the chosen bank is shown as the next EMI level.
                    paymentViewModel?.showPaymentOptionList(
                        it,
                        PaymentType.EMI
                    )
                }
            }

        }
    }

    override fun itemSelected(paymentOption: PaymentOption, isOfferValid: Boolean) {
        paymentViewModel?.let {
            val apiLayer = SdkUiInitializer.apiLayer
            val netAmount = apiLayer?.payUPaymentParams?.amount?.let { amount ->
                amount.toDouble() - (InternalConfig.selectedOfferInfo?.totalInstantDiscount
                    ?: 0.0)
            }
            it.updateCashbackText(
                netAmount, paymentOption.additionalCharge ?: 0.0,
                paymentOption.gst ?: 0.0, Utils.isEnachPayment(paymentOption.paymentType), true
            )

        }
        // A missing bank code becomes the string "null" through toString and matches neither code
        // below.
        val bankCode = Utils.getValueFromPaymentOption(
            "bankCode",
            paymentOption.otherParams as? HashMap<String, Any?>
        ).toString()
        // Only these two bank codes open the offer details sheet when selected.
        if (bankCode == "TWID" || bankCode == "OLAM")
            paymentViewModel?.showOfferDetails(isOfferValid)

    }

    /**
     * Clears the chosen bank so a later validateOffer cannot reuse it; the second argument tells
     * hideCashbackText whether a selected offer carries an instant discount.
     */
    override fun itemUnSelected() {
        netBankingViewModel?.selectedBank = null
        paymentViewModel?.let { viewModel ->
            viewModel.hideCashbackText(
                Utils.isEnachPayment(this.paymentType),
                InternalConfig.selectedOfferInfo?.totalInstantDiscount != null
            )
        }
    }

    override fun showSnackBar(message: String?, icon: Int?, bgColor: Int?) {
        ViewUtils.showSnackBar(message, icon, requireActivity())
    }

    override fun showSkuBottomSheet(show: Boolean) {
        paymentViewModel?.let { viewModel ->
            viewModel.showOfferDetails(show)
        }
    }

    override fun showChangeOfferView(shouldShowChangeOffer: Boolean, isAutoApply: Boolean) {
        paymentViewModel?.showChangeOfferView(shouldShowChangeOffer, isAutoApply)
    }

    /**
     * Marks the adapter as offer-updated, drops the user's chosen offer and hides the change-offer
     * view.
     */
    override fun removeOffers() {
        netBankingAdapter.setOfferUpdated(true)
        InternalConfig.userSelectedOfferInfo = null
        paymentViewModel?.showChangeOfferView(false, false)
    }

    override fun getCurrentFocus(): View? {
        return requireActivity().currentFocus
    }

    /**
     * endAction runs only when the activity's search text field exists and held focus; otherwise
     * nothing happens.
     */
    override fun clearFocus(endAction: () -> Unit) {
        val editText = requireActivity().findViewById<EditText?>(R.id.search_src_text)
        if (editText != null && editText.hasFocus()) {
            editText.clearFocus()
            endAction.invoke()
        }
    }

    /**
     * Throws instead of returning false if the fragment is already detached.
     */
    override fun isActivityAlive(): Boolean {
        return !requireActivity().isFinishing && !requireActivity().isDestroyed
    }

    /**
     * Acts only when the selected offer is auto-applied and no payment option is chosen yet. A
     * remembered user-selected offer is restored; otherwise the change-offer view is hidden and
     * the bank list is reloaded.
     */
    override fun removeOffer() {
        val isOfferVisible = InternalConfig.selectedOfferInfo?.isAutoApply == true && !InternalConfig.isPaymentOptionSelected
        if (isOfferVisible) {
            if (InternalConfig.userSelectedOfferInfo != null) {
                paymentViewModel?.updateSelectedOfferForUserSelected()
                paymentViewModel?.showChangeOfferView(true)
            } else {
                paymentViewModel?.showChangeOfferView(false)
                paymentType?.let { netBankingViewModel?.setBankList(it) }
            }
        }
    }

    /**
     * Replaces the summary section; a null or empty summary only removes it.
     */
    private fun onSummaryTextChanged(summary: String?) {
        sections.find { it is AdapterViewSections.Summary }?.let {
            netBankingAdapter.removeSections(it)
        }
        if (!summary.isNullOrEmpty()) {
            val summarySection = AdapterViewSections.Summary(summary)
            sections.add(summarySection)
            netBankingAdapter.addSection(summarySection)
        }
    }

    /**
     * A false value with a user-selected offer restores that offer and shows the change-offer
     * view; any other value is passed to showChangeOfferView as it is.
     */
    private fun onOfferEventChanged(isVisible: Event<Boolean>) {
        val checkVisibility: Boolean? = isVisible.getContentIfNotHandled()

        if (checkVisibility != null) {
            if (!checkVisibility && InternalConfig.userSelectedOfferInfo != null) {
                paymentViewModel?.updateSelectedOfferForUserSelected()
                paymentViewModel?.showChangeOfferView(true)
            } else {
                paymentViewModel?.showChangeOfferView(checkVisibility)
            }
        }
    }

    /**
     * On a failed apply, a selected offer's failureReason (or a fixed fallback text) wins over the
     * message carried in the pair; without a selected offer, a null message shows nothing.
     */
    private fun onOfferAppliedResult(data: Pair<Event<Boolean>, String?>) {
        if (data.first.getContentIfNotHandled() == true) {
            if (InternalConfig.selectedOfferInfo != null) {
                ViewUtils.showSnackBar(
                    InternalConfig.selectedOfferInfo?.failureReason
                        ?: requireContext().getString(R.string.payu_offer_not_applicable_on_this),
                    R.drawable.verification, requireActivity(),
                    R_color = R.color.payu_color_FCE9E9
                )
            } else {
                data.second?.let {
                    ViewUtils.showSnackBar(
                        it,
                        R.drawable.verification, requireActivity(),
                        R_color = R.color.payu_color_FCE9E9
                    )
                }
            }
        }
    }

    private fun onOfferListChanged(offerInfo: ArrayList<*>?) {
        offerInfo?.let { netBankingAdapter.setOfferListData(it) }
    }

    /**
     * The listener is answered and the applied dialog is shown only when a payment option is
     * chosen; otherwise the stored listener gets no reply.
     */
    private fun onValidateOfferEvent(isValid: Event<Boolean>) {
        if (isValid.getContentIfNotHandled() == true) {
            if (InternalConfig.isPaymentOptionSelected) {
                validateOfferListener?.onValidateOfferResponse(true)
                OfferAppliedDialog(requireContext()).show()
            }
        }
    }

    /**
     * An empty or null list auto-selects, hides the bank header and stops. NB takes its top and
     * other banks from Utils, UPI takes its intent list from Utils, and other types show the
     * emitted list itself.
     */
    private fun onBankListChanged(bankList: ArrayList<*>?) {
        if (bankList.isNullOrEmpty()) {
            netBankingViewModel?.performAutoSelectAndAddCard()
            netBankingViewModel?.hideBankHeaderText(true)
            return
        }
        val topBankList =
            if (paymentType == PaymentType.NB) Utils.getTopBankList() else arrayListOf<PaymentOption>()
        var otherBankList: ArrayList<*>
        var topBanksSection: AdapterViewSections.TopBanks? = null

        // Handle NB payment type
        if (paymentType == PaymentType.NB) {
            otherBankList = Utils.getOtherBanksList()
            // The TopBanks section is built only for NB with at least one top bank.
            if (topBankList.isNotEmpty())
                topBanksSection = paymentType?.let { type ->
                    AdapterViewSections.TopBanks(type, topBankList, paymentState, childFragmentManager, this, this)
                }
        } else {
            otherBankList = bankList
        }
        if (paymentType == PaymentType.UPI) {
            otherBankList = Utils.getUpiIntentList()
        }
        // Additional check for UPI options
        if (includeUpiCheck(otherBankList)) return

        // Finalize bank list update
        if (topBankList.isEmpty() && otherBankList.isEmpty()) {
            netBankingViewModel?.performAutoSelectAndAddCard()
            netBankingViewModel?.hideBankHeaderText(true)
        } else {
            netBankingAdapter.setBankListData(otherBankList)
        }
        // The top-banks section is recorded and sent to the adapter after the other-banks data.
        topBanksSection?.let { header ->
            sections.add(header)
            netBankingAdapter.updateTopBanks(header)
        }
    }

    // Opens UPI collect directly when the add-new or Tez section is shown and no UPI apps are listed
    private fun includeUpiCheck(otherBankList: ArrayList<*>): Boolean {
        // Reads the current LiveData values, so it reflects whatever these observers last received
        // and not a new emission.
        val isUpiSectionShown = netBankingViewModel?.displayAddNewCard?.value == true
                || netBankingViewModel?.showTezCollectView?.value == true
        // Example: type UPI, the add-new section showing and no intent apps, so addNewCard opens
        // UPI collect and true makes the caller stop.
        val shouldAutoSelectUpiCollect = isUpiSectionShown
                && paymentType == PaymentType.UPI
                && otherBankList.isEmpty()
        if (shouldAutoSelectUpiCollect) {
            addNewCard()
        }
        return shouldAutoSelectUpiCollect
    }

    /**
     * Only true resets the selection; false is ignored.
     */
    private fun onResetBankSelection(shouldReset: Boolean) {
        if (shouldReset) {
            netBankingAdapter.setResetBankSelection()
        }
    }
}
