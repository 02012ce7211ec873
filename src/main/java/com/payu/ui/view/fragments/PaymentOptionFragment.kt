/*
 * Shows the first checkout screen of payment options: quick (saved) options, recommended options
 * and other options, along with the applied-offer banner and the saved-options vault header.
 * onCreateView binds the views, gets the activity-scoped PaymentOptionsViewModel and registers
 * observers. From then on, screen changes arrive as LiveData updates that are routed to private
 * handler methods. User actions flow the other way: clicks and adapter callbacks write to the view
 * model's LiveData or call its methods. Offer validation is asynchronous: the validate methods
 * store a result listener and ask the view model to validate, and the later success or failure
 * events answer that stored listener.
 */
package com.payu.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView.VERTICAL
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOption
import com.payu.base.models.SodexoCardOption
import com.payu.base.models.UPIOption
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.adapters.OtherPaymentOptionsAdapter
import com.payu.ui.model.adapters.QuickOptionsAdapter
import com.payu.ui.model.adapters.RecommendedOptionAdapter
import com.payu.ui.model.listeners.BottomSheetValidateApiListener
import com.payu.ui.model.listeners.BottomSheetValidateResultListener
import com.payu.ui.model.listeners.OfferApplyListener
import com.payu.ui.model.listeners.OnOtherPaymentOptionsAdapterListener
import com.payu.ui.model.listeners.ValidateOfferResultListener
import com.payu.ui.model.managers.ClwBottomSheetHandler
import com.payu.ui.model.managers.OfferFilterManager
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.model.utils.MultipleClickHandler
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.view.customViews.OfferAppliedDialog
import com.payu.ui.viewmodel.Event
import com.payu.ui.viewmodel.PaymentOptionsViewModel

/**
 * Serves as the click listener for its own views and as the callback target for the quick,
 * recommended and other options adapters and for offer validation, so those callbacks are
 * forwarded to the view model. The unchecked-cast suppression covers the casts of otherParams to
 * HashMap<String, Any?>.
 */
@Suppress("UNCHECKED_CAST")
class PaymentOptionFragment : Fragment(), View.OnClickListener,
    BottomSheetValidateApiListener,
    QuickOptionsAdapter.OnQuickOptionAdapterListener,
    OfferApplyListener,
    OnOtherPaymentOptionsAdapterListener {

    /**
     * Set by the validate overload that takes a ValidateOfferResultListener, and answered later by
     * showOfferSuccess or showOfferFailure. Only the latest caller is kept.
     */
    private var offerValidateListener: ValidateOfferResultListener? = null
    /**
     * Set by the bottom-sheet validate overload even when the option is null; only
     * showOfferSuccess answers it, and always with true.
     */
    private var bottomSheetValidateListener: BottomSheetValidateResultListener? = null
    /**
     * Becomes true in updateGvOptions once a stored vault token is found. The analytics calls in
     * that method run before this check, so they report the value left by the previous update.
     */
    internal var gvDataShown: Boolean = false
    /**
     * Set only in onGvHidden and only reported to analytics; nothing here sets it back to false.
     */
    private var gvHidden: Boolean = false
    private var phoneSettingLayout: ConstraintLayout? = null
    private var quickOptionsAdapter: QuickOptionsAdapter? = null
    internal var viewModel: PaymentOptionsViewModel? = null
    private var manageOptionIcon: ImageView? = null
    private var recommendedOptionLayout: ConstraintLayout? = null
    private var recommendedRecycler: RecyclerView? = null
    private var gvPhoneNumber: TextView? = null
    private var gvTitleLayout: RelativeLayout? = null
    private var changeOfferLayout: ConstraintLayout? = null
    private var removeOfferButton: TextView? = null
    private var offerDetails: TextView? = null
    private var offerDiscount: TextView? = null
    private var offerTitle: TextView? = null
    private var siSummaryTitle: TextView? = null
    private var checkoutOptionsLayout: ConstraintLayout? = null
    private var viewAllText: TextView? = null
    private var unlockResultText: TextView? = null
    private var quickOptionsRecycler: RecyclerView? = null
    private var otherOptionsRecycler: RecyclerView? = null
    private var quickOptionLayout: ConstraintLayout? = null
    private var savedOptionsGvLayout: ConstraintLayout? = null
    private var unlockSavedOptionsLayout: ConstraintLayout? = null
    /**
     * Whether quick options are shown in full. It is derived from the View all label in onClick
     * and reused by updateGvOptions, so the expanded state survives a saved-options refresh.
     */
    private var isViewAllExpanded: Boolean = false
    private var otherOptionsLayout: ConstraintLayout? = null
    private var gvInfoIcon: ImageView? = null
    private var gvSettingsIcon: ImageView? = null
    /**
     * Checkout start time from the view model, passed to the screen-loaded event; it stays null if
     * other options arrive before the time does.
     */
    private var screenLoadedAt: Long? = null
    /**
     * Size of the last non-empty saved options list seen while a vault token is stored; it stays 0
     * otherwise.
     */
    private var gvDataCount = 0
    /**
     * Index of the last recommended entry, counting the unlock entry when one is added; for
     * example, an unlock entry plus 3 options gives 3.
     */
    private var lastRecommendedIndex = 0

    /**
     * Latest full list from the view model's paymentModes; applyOfferState either filters it or
     * restores it.
     */
    private var paymentModes: ArrayList<PaymentMode>? = ArrayList()
    /**
     * Copy of the current saved options, cleared and refilled on each savedOptions update.
     */
    private val gvPaymentModes = ArrayList<PaymentMode>()
    /**
     * Holds the same PaymentMode objects that were given to the other options adapter, so
     * updateOfferValidity can change their isOfferValid flags.
     */
    private val otherPaymentModes = ArrayList<PaymentMode>()
    internal val logTag = "PaymentOptionFragment"

    /**
     * Binds and wires every view before the view model is fetched, so observers that fire at
     * registration find their views ready. Throws if there is no activity or no model.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.checkout_payment_options, container, false)

        quickOptionLayout = rootView.findViewById(R.id.rlQuickOptionLayout)
        savedOptionsGvLayout = rootView.findViewById(R.id.llSavedOptionsGlobalVaultResult)
        otherOptionsLayout = rootView.findViewById(R.id.ll_other_options)
        unlockSavedOptionsLayout = rootView.findViewById(R.id.clUnlockSavedOptions)
        quickOptionsRecycler = rootView.findViewById(R.id.rv_quick_options)
        // Horizontal at first; showQuickOptions replaces it with a vertical manager each time
        // options are shown.
        quickOptionsRecycler?.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        otherOptionsRecycler = rootView.findViewById(R.id.rv_other_options)
        otherOptionsRecycler?.layoutManager = LinearLayoutManager(context)

        gvInfoIcon = rootView.findViewById(R.id.tvGvUnlockSavedOptionsResultInfo)
        gvInfoIcon?.setOnClickListener(this)
        gvSettingsIcon = rootView.findViewById(R.id.ivGvSettings)
        gvSettingsIcon?.setOnClickListener(this)

        gvTitleLayout = rootView.findViewById(R.id.rlGlobalVaultTitle)
        unlockResultText = rootView.findViewById(R.id.tvUnlockSavedOptionsResult)

        checkoutOptionsLayout = rootView.findViewById(R.id.rlCheckoutOptions)
        viewAllText = rootView.findViewById(R.id.tvViewAll)
        viewAllText?.setOnClickListener(this)
        // Stays hidden until showOtherOptions receives a non-null list.
        checkoutOptionsLayout?.visibility = GONE

        siSummaryTitle = rootView.findViewById(R.id.tv_si_summary_title)
        offerTitle = rootView.findViewById(R.id.tvOfferTitle)
        offerDetails = rootView.findViewById(R.id.tvOfferDetails)
        offerDiscount = rootView.findViewById(R.id.tvOfferDisc)
        removeOfferButton = rootView.findViewById(R.id.tvRemoveOfferButton)
        changeOfferLayout = rootView.findViewById(R.id.changeOfferOption)
        removeOfferButton?.setOnClickListener(this)

        recommendedRecycler = rootView.findViewById(R.id.rvrecommendedoptions)

        gvPhoneNumber = rootView.findViewById(R.id.tvGlobalVaultPhoneNumber)
        gvPhoneNumber?.setOnClickListener(this)

        recommendedOptionLayout = rootView.findViewById(R.id.inrecommendedoption)
        recommendedOptionLayout?.setOnClickListener(this)
        offerDetails?.setOnClickListener(this)
        recommendedRecycler?.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        phoneSettingLayout = rootView.findViewById(R.id.phonesettinglayout)
        manageOptionIcon = rootView.findViewById(R.id.ivManageOption)
        manageOptionIcon?.setOnClickListener {
            openSavedCards(it)
        }

        // Scoping the view model to the activity shares one instance with the other fragments of
        // that activity.
        val model = activity?.let { ViewModelProvider(it)[PaymentOptionsViewModel::class.java] }
        model?.let {
            viewModel = it
        } ?: throw Exception("Invalid Activity")

        viewModel?.setCurrentScreen("L1 Checkout Screen")
        // Must run after viewModel is set. Each observer is bound to the view lifecycle, and any
        // value LiveData already holds is delivered as observation starts.
        observeViewModel()
        return rootView
    }

    /**
     * Routes clicks from the views that registered this fragment; any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvViewAll -> {
                // Guards requireActivity, which throws when no activity is attached.
                if (activity != null && !requireActivity().isDestroyed && !requireActivity().isFinishing){
                    // Toggles the list: a label reading View all means expand, and View less means
                    // collapse. For example, 5 saved options under View all become 5 rows with the
                    // label View less.
                    isViewAllExpanded = viewAllText?.text.toString() == context?.getString(R.string.payu_view_all)
                    viewModel?.savedOptions?.value?.let { showQuickOptionsLimited(isViewAllExpanded, it) }
                    AnalyticsUtils.logCheckoutL1CTAClickEvent(
                        requireActivity().applicationContext,
                        "View All",
                        "Quick Options"
                    )
                }
                // Runs even when the activity guard fails, so every View all click hides the
                // change-offer view.
                viewModel?.showChangeOfferView(false)
            }
            R.id.tvRemoveOfferButton -> {
                // Cleared before the view model is told, so the shared config holds no
                // user-selected offer by the time onOfferRemoved runs.
                InternalConfig.userSelectedOfferInfo = null
                viewModel?.showChangeOfferView(false)
                viewModel?.onOfferRemoved()
            }

            R.id.tvGvUnlockSavedOptionsResultInfo -> {
                // Posts the vault info layout through bottomSheetLayout with no extra data in the
                // second value.
                viewModel?.bottomSheetLayout?.value = Pair(R.layout.global_vault_info_bottomsheet, null)
            }

            R.id.tvGlobalVaultPhoneNumber, R.id.ivGvSettings -> {
                // Puts the vault views into logout mode before the logout sheet is requested.
                viewModel?.updateGlobalVaultViews(willShowVaultLogout = true)

                viewModel?.bottomSheetLayout?.value =
                    Pair(R.layout.global_vault_logout_bottomsheet, null)
            }
            R.id.tvOfferDetails -> viewModel?.showOfferDetails(true)
        }
    }

    /**
     * Observer of paymentModes; it only stores the list and touches no views.
     */
    private fun setPaymentModes(modes: ArrayList<PaymentMode>?) {
        paymentModes = modes
    }

    /**
     * Hides the unlock prompt and shows the list. The adapter is created once and refilled
     * afterwards, unless updateGvOptions cleared it because a user-selected offer exists, in which
     * case a new adapter is built.
     */
    fun showQuickOptions(list: ArrayList<PaymentMode>) {
        unlockSavedOptionsLayout?.visibility = GONE
        quickOptionLayout?.visibility = VISIBLE
        // Replaces the horizontal manager from onCreateView so quick options stack vertically.
        quickOptionsRecycler?.layoutManager = LinearLayoutManager(context, VERTICAL, false)
        if (quickOptionsAdapter == null) quickOptionsAdapter = QuickOptionsAdapter(list, this)
        else quickOptionsAdapter?.setQuickOptionList(list)
        quickOptionsRecycler?.adapter = quickOptionsAdapter
    }

    /**
     * A null list hides the section. Otherwise every call builds a fresh adapter and logs the
     * screen-loaded event with screenLoadedAt as it stands.
     */
    private fun showOtherOptions(list: ArrayList<PaymentMode>?) {
        if (list == null) otherOptionsLayout?.visibility = GONE
        else {
            otherOptionsLayout?.visibility = VISIBLE
            // Kept so updateOfferValidity can reach the same objects the adapter displays.
            otherPaymentModes.clear()
            otherPaymentModes.addAll(list)
            checkoutOptionsLayout?.visibility = VISIBLE
            otherOptionsRecycler?.adapter =
                OtherPaymentOptionsAdapter(this, this, list, childFragmentManager, this)
            context?.let {
                AnalyticsUtils.logCheckoutScreenLoadedEvent(it, screenLoadedAt)
            }
        }
    }

    /**
     * Offer check for bottom-sheet flows. The listener is stored before the null check, so a null
     * option still replaces the previous listener but starts no validation.
     */
    override fun validate(
        paymentOption: PaymentOption?,
        bsResultListener: BottomSheetValidateResultListener
    ) {
        bottomSheetValidateListener = bsResultListener
        if (paymentOption == null) {
            return
        }
        // The hard cast throws if otherParams is not a HashMap.
        val pgCode: String? = Utils.getValueFromPaymentOption(
            "pg", paymentOption.otherParams as HashMap<String, Any?>
        ) as String?
        var bankCode: String? = Utils.getValueFromPaymentOption(
            "bankCode", paymentOption.otherParams as HashMap<String, Any?>
        ) as String?

        if (paymentOption is UPIOption) {
            // For UPI intent options, the app name replaces bankCode in the offer check.
            if (paymentOption.category == "INTENT") {
                bankCode = paymentOption.appName
            }
        }
        // pg selects the offer category; the answer comes back through offerValidatedEvent or
        // offerFailureEvent.
        val categoryForOffer = Utils.getCategoryForOffer(pgCode)
        viewModel?.validateOfferForCategory(categoryForOffer, bankCode)
    }

    override fun validateOffer() {
        viewModel?.validateOffer()
    }

    /**
     * Offer check for adapter rows. Here the safe cast passes null instead of throwing when
     * otherParams is not a HashMap, and there is no UPI intent case.
     */
    override fun validate(
        paymentOption: PaymentOption,
        onValidateOfferResultListener: ValidateOfferResultListener
    ) {
        offerValidateListener = onValidateOfferResultListener
        val pgCode = Utils.getValueFromPaymentOption(
            "pg", paymentOption.otherParams as? HashMap<String, Any?>)

        val bankCode =
            Utils.getValueFromPaymentOption("bankCode", paymentOption.otherParams as? HashMap<String, Any?>)
        val categoryForOffer = Utils.getCategoryForOffer(pgCode as String?)
        viewModel?.validateOfferForCategory(categoryForOffer, bankCode as String?)
    }

    override fun setSelectedPaymentMode(paymentMode: PaymentMode) {
        this.viewModel?.selectedPaymentMode = paymentMode
    }

    override fun updateSelectedPaymentOption(paymentOption: PaymentOption) {
        // Both the LiveData and the plain field are set, so observers and direct readers see the
        // same option.
        viewModel?.selectedPaymentOptionLiveData?.value = paymentOption
        viewModel?.selectedPaymentOption = paymentOption
    }

    override fun showOfferView(showOffer: Boolean) {
        viewModel?.showChangeOfferView(showOffer)
    }

    override fun removeOffer(isAutoApply: Boolean) {
        // Sends the inverse of isAutoApply. A manual offer sends true, which toggleOfferView turns
        // into showing the change-offer view; an auto-applied offer sends false.
        viewModel?.changeOfferViewEvent?.value = Event(!isAutoApply)
    }

    override fun showOfferNotAvailableSnackBar() {
        viewModel?.let {
            // Acts only when an offer is selected. It marks validation as failed, fires the
            // failure event whose handler answers the listener and shows the snackbar, and hides
            // the change-offer view.
            if (InternalConfig.selectedOfferInfo != null) {
                it.offerValidatedEvent?.value = Event(false)
                it.offerFailureEvent?.value = Pair(Event(true), null)
                it.changeOfferViewEvent?.value = Event(false)
            }
        }
    }

    override fun otherOptionSelected(paymentMode: PaymentMode) {
        viewModel?.onOtherOptionSelected(paymentMode)
    }

    override fun onItemClick(paymentMode: PaymentMode) {
        viewModel?.onQuickOptionSelected(paymentMode)
    }

    /**
     * Observer of savedOptions. Null or empty input hides the quick section. Otherwise the list is
     * shown collapsed or expanded according to isViewAllExpanded and logged. The manage icon shows
     * only when the Utils check on the list passes.
     */
    private fun updateGvOptions(list: ArrayList<PaymentMode>?) {
        gvPaymentModes.clear()
        manageOptionIcon?.visibility = if (list?.let {
                Utils.isListHasItemsWithoutSodexoAndClw(it)
            } == true) VISIBLE else GONE

        if (list == null || list.isEmpty()) {
            quickOptionLayout?.visibility = GONE
            quickOptionsRecycler?.visibility = GONE
            viewAllText?.visibility = GONE
            gvTitleLayout?.visibility = GONE
        } else {
            quickOptionLayout?.visibility = VISIBLE
            quickOptionsRecycler?.visibility = VISIBLE
            gvPaymentModes.addAll(list)
            gvTitleLayout?.visibility = VISIBLE
            // Dropping the adapter makes showQuickOptions build a new one while a user-selected
            // offer exists.
            if (InternalConfig.userSelectedOfferInfo != null) quickOptionsAdapter = null
            showQuickOptionsLimited(isViewAllExpanded, list)
            // Logs the vault counters before the token check below updates gvDataShown and
            // gvDataCount.
            AnalyticsUtils.logGvDataShown(
                requireContext(),
                "GV Data Shown",
                lastRecommendedIndex,
                gvDataShown,
                gvHidden,
                gvDataCount
            )

            AnalyticsUtils.logGVDataForKibana(
                requireContext(),
                "GV Data Shown",
                lastRecommendedIndex,
                gvDataCount,
                gvHidden,
                gvDataShown
            )
        }

        // A non-empty token shows the second value of the stored pair as the phone text and marks
        // vault data as shown. The count changes only for a non-empty list, so an empty update
        // keeps the old count.
        if (Utils.getGlobalVaultStoredUserToken(requireContext()).first.isNullOrEmpty().not()) {
            gvPhoneNumber?.text = Utils.getGlobalVaultStoredUserToken(requireContext()).second
            gvDataShown = true
            if (list != null && list.isNotEmpty()) {
                gvDataCount = list.size
            }
        }
    }

    /**
     * true shows the no-saved-options message in the vault result area; false hides that area and
     * brings back the quick options list.
     */
    private fun updateSavedOptionsVisibility(hideSavedOptions: Boolean) {
        if (hideSavedOptions) {
            unlockResultText?.visibility = VISIBLE
            unlockResultText?.text = context?.getString(R.string.payu_no_saved_options)
            savedOptionsGvLayout?.visibility = VISIBLE
        } else {
            savedOptionsGvLayout?.visibility = GONE
            quickOptionLayout?.visibility = VISIBLE
            quickOptionsRecycler?.visibility = VISIBLE
            unlockResultText?.visibility = GONE
        }
    }

    /**
     * Acts only on true: the view model logs the vault out, the result area and info icon are
     * hidden, and the logout is recorded.
     */
    private fun onGvLogout(loggedOut: Boolean) {
        if (!loggedOut) return
        viewModel?.logoutGlobalVault()
        savedOptionsGvLayout?.visibility = GONE
        unlockResultText?.visibility = GONE
        gvInfoIcon?.visibility = GONE
        AnalyticsUtils.logData(requireContext(), "GV Logout Clicked", hashMapOf())
    }

    /**
     * Opens saved cards with the add-card button hidden and tagged as started from View all. It is
     * guarded like the View all click so requireActivity cannot throw.
     */
    private fun openManageCards(open: Boolean) {
        if (open && activity != null && !requireActivity().isDestroyed && !requireActivity().isFinishing) {
            val paymentModeList = this.viewModel?.savedOptions?.value
            val fragment = SavedCardsFragment()
            val bundle = Bundle()
            val initiatedFrom = getString(R.string.payu_view_all)
            // The list is null if no saved options have arrived yet.
            bundle.putParcelableArrayList("PayUSavedCards", paymentModeList)
            bundle.putBoolean("should_hide_add_card", true)
            bundle.putString("initiated_from", initiatedFrom)
            fragment.arguments = bundle
            viewModel?.loadFragment(fragment, null, null)
            AnalyticsUtils.logCheckoutL1CTAClickEvent(
                requireActivity().applicationContext,
                "Manage Cards",
                "Quick Options"
            )
        }
    }

    /**
     * Lists of two or fewer are shown in full without the toggle. Longer lists show their first 2
     * items under View all, or every item under View less when expanded; for example, 5 items show
     * 2 when collapsed and 5 when expanded.
     */
    fun showQuickOptionsLimited(isViewAllEnabled: Boolean, list: ArrayList<PaymentMode>) {
        if (list.size <= 2) {
            showQuickOptions(list)
            viewAllText?.visibility = GONE
        } else {
            if (isViewAllEnabled) {
                showQuickOptions(list)
                viewAllText?.text = context?.getString(R.string.payu_view_less)
                viewAllText?.visibility = VISIBLE
            } else {
                // take returns a List, so it is wrapped to match the ArrayList parameter of
                // showQuickOptions.
                val shortArrayData = ArrayList(list.take(2))
                showQuickOptions(shortArrayData)
                viewAllText?.text = context?.getString(R.string.payu_view_all)
                viewAllText?.visibility = VISIBLE
            }
        }
    }

    /**
     * Observer of recommendedOptions. It skips null data, SI transactions and a config that has
     * recommended options switched off; a missing config does not count as switched off.
     */
    private fun updateRecommendedOptions(data: ArrayList<PaymentMode>?) {
        if (data == null) return
        if (Utils.isSiTxn() ||
            (SdkUiInitializer.apiLayer?.config?.enableREOptions == false)) return
        val recommendedDataList = ArrayList<PaymentMode>()
        // Without a stored global vault token, offer an entry that unlocks saved options
        if (Utils.getGlobalVaultStoredUserToken(requireContext()).first.isNullOrEmpty() &&
            InternalConfig.userSelectedOfferInfo == null &&
            InternalConfig.isQuickPayEnabled) {
            // Synthetic entry with one empty option, flagged as the vault entry and placed first.
            val paymentModeTemp = PaymentMode()
            paymentModeTemp.name = getString(R.string.payu_unlock_saved_option)
            paymentModeTemp.l1OptionSubText = getString(R.string.payu_view_your_saved)
            val paymentOption = ArrayList<PaymentOption>()

            paymentOption.add(PaymentOption())
            paymentModeTemp.optionDetail = paymentOption
            paymentModeTemp.isGlobalVaultPaymentMode = true
            recommendedDataList.add(paymentModeTemp)
        }
        recommendedDataList.addAll(data)

        // The list is empty only when data is empty and no unlock entry was added, and in that
        // case lastRecommendedIndex keeps its old value.
        if (recommendedDataList.isEmpty()) {
            recommendedOptionLayout?.visibility = GONE
        } else {
            recommendedOptionLayout?.visibility = VISIBLE
            lastRecommendedIndex = recommendedDataList.size - 1
        }
        // The adapter is attached even for an empty list, and its clicks go through onItemClick
        // just like quick options.
        val adapter = createRecommendedAdapter(recommendedDataList)
        recommendedRecycler?.adapter = adapter
        adapter?.setOnItemClickListener { paymentMode: PaymentMode? -> onItemClick(paymentMode!!) }
    }

    private fun createRecommendedAdapter(data: ArrayList<PaymentMode>): RecommendedOptionAdapter? {
        // Returns null when there is no view model, so no adapter or click listener is set.
        if (viewModel != null) return RecommendedOptionAdapter(data)
        return null

    }

    /**
     * Acts only on true; false does not bring the vault header back.
     */
    private fun onGvHidden(hide: Boolean) {
        if (hide) {
            gvTitleLayout?.visibility = GONE
            savedOptionsGvLayout?.visibility = GONE
            gvHidden = true
        }
    }

    private fun refreshOtherOptions(refresh: Boolean) {
        // Rebinds every row of the current adapter; the flag value is not checked.
        otherOptionsRecycler?.adapter?.notifyDataSetChanged()
    }

    private fun togglePhoneSettingLayout(show: Boolean) {
        if (show) phoneSettingLayout?.visibility = VISIBLE
        else phoneSettingLayout?.visibility = GONE
    }

    private fun setScreenLoadTime(time: Long?) {
        screenLoadedAt = time
    }

    /**
     * A null title still makes the view visible, with empty text.
     */
    private fun showSiSummary(title: String?) {
        siSummaryTitle?.visibility = VISIBLE
        siSummaryTitle?.text = title
    }

    /**
     * Observer of offerApplied. When no offer is applied and the selected offer is not valid, the
     * offer is cleared, the banner is hidden and the full paymentModes list is restored. Otherwise
     * the modes are filtered by the user-selected offer and the banner is filled from
     * selectedOfferInfo.
     */
    private fun applyOfferState(isOfferApplied: Boolean) {
        if (!isOfferApplied) {
            // A valid selected offer skips the reset even when isOfferApplied is false, and the
            // banner is shown instead.
            if (InternalConfig.selectedOfferInfo?.isValid != true) {
                viewModel?.clearOffer()
                changeOfferLayout?.visibility = GONE
                viewModel?.updatePaymentModes(paymentModes)
                return
            }
        }
        InternalConfig.userSelectedOfferInfo?.let { userOfferInfo ->
            val updatedPaymentModes = OfferFilterManager.filterPaymentMode(
                userOfferInfo, paymentModes
            )
            // An empty filter result leaves the current modes in place and marks the offer as
            // unavailable.
            if (updatedPaymentModes.isNotEmpty()) viewModel?.updatePaymentModes(updatedPaymentModes)
            else viewModel?.setOfferAvailable(false)
        }

        changeOfferLayout?.visibility = VISIBLE
        // Offers are counted by distinct offerKey, so entries sharing a key count once and entries
        // without a key are not counted.
        val offerKeysSet = mutableSetOf<String>()
        InternalConfig.selectedOfferInfo?.offerMap?.values?.forEach { offerInfo ->
            offerInfo.offerKey?.let { offerKeysSet.add(it) }
        }
        val offerCount = offerKeysSet.size
        when {
            // For example, 3 distinct keys give a title built from "3", and the discount line is
            // hidden.
            offerCount > 1 -> {
                offerTitle?.text = requireContext().getString(R.string.payu_offer_applied_text, offerCount.toString())
                offerDiscount?.visibility = GONE
            }

            offerCount == 1 -> {
                // With one distinct key, the first map key supplies both the title and the
                // description.
                val offerKey = InternalConfig.selectedOfferInfo?.offerMap?.keys?.first()
                offerTitle?.text = InternalConfig.selectedOfferInfo?.offerMap?.get(offerKey)?.title
                offerDiscount?.visibility = VISIBLE
                offerDiscount?.text = InternalConfig.selectedOfferInfo?.offerMap?.get(offerKey)?.description
            }
            else -> {
                // With no keys, the banner is hidden again.
                changeOfferLayout?.visibility = GONE
            }
        }
        // The details link shows only for SKU offers, and it is hidden when no offer is selected.
        InternalConfig.selectedOfferInfo?.takeIf { it.isSkuOffer }?.let {
            offerDetails?.visibility = VISIBLE
        }?: run {
            offerDetails?.visibility = GONE
        }
    }

    /**
     * Observer of loadAndPayBottomSheet. When first is true, second is cast to the card option.
     * The sheet opens only if the option, its balance and a numeric payment amount all exist;
     * otherwise nothing is shown.
     */
    private fun showLoadAndPayBottomSheet(data: Pair<Boolean, Any>) {
        if (data.first) {
            val paymentOption = data.second as SodexoCardOption?
            val onClickListener = { amount: Double ->
                if (MultipleClickHandler.isSafeOnClickListener()) {
                    paymentOption?.let {
                        it.loadAmount = amount.toString()
                        viewModel?.loadAndPay(it)
                    }
                }
            }
            paymentOption?.let { sodexoCardOption ->
                sodexoCardOption.balance?.let { cardBalance ->
                    SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull()?.let { amount ->
                        val bsHandler =
                            ClwBottomSheetHandler(context, onClickListener, sodexoCardOption.bankName, cardBalance, amount.toString())
                        val bottomSheet =
                            RoundedCornerBottomSheet.newInstance(R.layout.load_and_pay_bottom_sheet, bsHandler)
                        childFragmentManager.apply {
                            bottomSheet?.show(this, "bottomSheetFragment")
                        }
                    }
                }
            }
        }
    }

    private fun toggleOfferView(event: Event<*>) {
        (event.getContentIfNotHandled() as Boolean?)?.let {
            viewModel?.showChangeOfferView(it)
        }
    }

    /**
     * Opens the manage saved options screen with the current saved list; the clicked view is not
     * used.
     */
    private fun openSavedCards(view: View) {
        val paymentModeList = viewModel?.savedOptions?.value
        val fragment = ManageSavedOptionsFragment()
        val bundle = Bundle()
        bundle.putParcelableArrayList("PayUSavedCards", paymentModeList)
        fragment.arguments = bundle
        viewModel?.loadFragment(fragment, null, null)
    }

    /**
     * Registers each handler against the view lifecycle, so updates stop when the view is
     * destroyed.
     */
    fun observeViewModel() {
        viewModel?.savedOptions?.observe(viewLifecycleOwner, ::updateGvOptions)
        viewModel?.checkoutLoadStartTime?.observe(viewLifecycleOwner, ::setScreenLoadTime)
        viewModel?.otherPaymentOptions?.observe(viewLifecycleOwner, ::showOtherOptions)
        viewModel?.refreshOtherOptions?.observe(viewLifecycleOwner, ::refreshOtherOptions)
        viewModel?.siSummaryTitle?.observe(viewLifecycleOwner, ::showSiSummary)
        viewModel?.paymentModes?.observe(viewLifecycleOwner, ::setPaymentModes)
        viewModel?.offerApplied?.observe(viewLifecycleOwner, ::applyOfferState)
        viewModel?.resetPaymentOptionSelected?.observe(viewLifecycleOwner, ::resetPaymentOptionSelected)
        viewModel?.showGvResultLayout?.observe(viewLifecycleOwner, ::updateGvLayoutVisibility)
        viewModel?.showNoSavedOptions?.observe(viewLifecycleOwner, ::updateSavedOptionsVisibility)
        viewModel?.gvLogout?.observe(viewLifecycleOwner, ::onGvLogout)
        viewModel?.openManageCards?.observe(viewLifecycleOwner, ::openManageCards)
        viewModel?.recommendedOptions?.observe(viewLifecycleOwner, ::updateRecommendedOptions)
        viewModel?.hideGlobalVault?.observe(viewLifecycleOwner, ::onGvHidden)
        viewModel?.showPhoneSetting?.observe(viewLifecycleOwner, ::togglePhoneSettingLayout)
        viewModel?.loadAndPayBottomSheet?.observe(viewLifecycleOwner, ::showLoadAndPayBottomSheet)
        viewModel?.changeOfferViewEvent?.observe(viewLifecycleOwner, ::toggleOfferView)
        viewModel?.offerValidatedEvent?.observe(viewLifecycleOwner, ::showOfferSuccess)
        viewModel?.paymentErrorEvent?.observe(viewLifecycleOwner, ::showPaymentError)
        viewModel?.offerFailureEvent?.observe(viewLifecycleOwner, ::showOfferFailure)
        viewModel?.offerValidityEvent?.observe(viewLifecycleOwner, ::updateOfferValidity)
    }

    private fun resetPaymentOptionSelected(reset: Boolean) {
        // Resets only on true; false leaves the shared flag as it is.
        if (reset) InternalConfig.isPaymentOptionSelected = false
    }

    /**
     * Shows or hides the vault result text and area together.
     */
    private fun updateGvLayoutVisibility(show: Boolean) {
        if (show) {
            unlockResultText?.visibility = VISIBLE
            savedOptionsGvLayout?.visibility = VISIBLE
        } else {
            unlockResultText?.visibility = GONE
            savedOptionsGvLayout?.visibility = GONE
        }
    }

    private fun updateOfferValidity(event: Event<*>) {
        // The event content is ignored. Each other option with a type gets isOfferValid true only
        // when a user-selected offer exists and Utils finds an offer for that type. Rows are not
        // rebound here.
        for (paymentMode in otherPaymentModes) {
            val paymentType = paymentMode.type
            if (paymentType != null) {
                paymentMode.isOfferValid =
                    InternalConfig.userSelectedOfferInfo != null &&
                            Utils.isOfferAvailableInPaymentType(paymentType)
            }
        }
    }

    /**
     * On an unhandled true event the stored listener gets false, and when an offer is selected a
     * snackbar shows its failure reason or a default message.
     */
    private fun showOfferFailure(data: Pair<Event<*>, *>) {
        if (data.first.getContentIfNotHandled() == true) {
            offerValidateListener?.onValidateOfferResponse(false)
            if (InternalConfig.selectedOfferInfo != null) {
                val message: String = InternalConfig.selectedOfferInfo?.failureReason
                    ?: requireContext().getString(R.string.payu_offer_not_applicable_on_this)
                ViewUtils.showSnackBar(message, R.drawable.verification, requireActivity(), R.color.payu_color_FCE9E9)
            }
        }
    }

    /**
     * On an unhandled true event both stored listeners get true and the offer-applied dialog is
     * shown.
     */
    private fun showOfferSuccess(event: Event<*>) {
        if (event.getContentIfNotHandled() == true) {
            offerValidateListener?.onValidateOfferResponse(true)
            bottomSheetValidateListener?.onValidateResultListener(true)
            requireContext().let {
                OfferAppliedDialog(it).show()
            }
        }
    }

    private fun showPaymentError(data: Pair<Event<*>, *>) {
        if (data.first.getContentIfNotHandled() == true) {
            // The second value of the pair is the message; a null message falls back to a
            // try-another-payment string.
            val errorMsg = data.second as String?
            val message: String = errorMsg
                ?: requireContext().getString(R.string.payu_please_try_another_payment)
            ViewUtils.showSnackBar(message, R.drawable.verification, requireActivity(), R.color.payu_color_FCE9E9)
        }
    }
}
