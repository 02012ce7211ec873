/*
 * Runs the EMI tenure step of checkout: the PaymentState argument picks one of five layouts, and
 * only the handlers that layout needs are created. Each handler is bound to the views first and
 * initialized after the observers exist. A per-fragment TenureViewModel, built from the "emiList"
 * and "paymentState" arguments, feeds the screen. An activity-scoped PaymentOptionsViewModel
 * carries offer and total-amount state shared with the rest of the activity. Most UI changes
 * arrive as LiveData emissions handled in observeViewModels. Bottom sheets are shown from an
 * emitted layout id and filled in through getInflatedView, which sets up the tenure list and the
 * save-card nudge.
 */
package com.payu.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.payu.base.models.EMIOption
import com.payu.base.models.ImageDetails
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentState
import com.payu.base.models.calculateEmi.CalculateEmiRequest
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.adapters.EmiTenuresAdapter
import com.payu.ui.model.managers.OfferFilterManager
import com.payu.ui.model.utils.ImageViewUtils
import com.payu.ui.model.utils.MultipleClickHandler
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.view.customViews.OfferAppliedDialog
import com.payu.ui.view.fragments.handlers.CardTenureHandler
import com.payu.ui.view.fragments.handlers.EmiInstallmentHandler
import com.payu.ui.view.fragments.handlers.InstallmentViewHandler
import com.payu.ui.view.fragments.handlers.OfferHandler
import com.payu.ui.view.fragments.handlers.PanNumberHandler
import com.payu.ui.view.fragments.handlers.TenureViewHandler
import com.payu.ui.view.fragments.handlers.VerifyErrorHandler
import com.payu.ui.viewmodel.Event
import com.payu.ui.viewmodel.PaymentOptionsViewModel
import com.payu.ui.viewmodel.TenureViewModel
import com.payu.ui.viewmodel.ViewModelFactory

/**
 * Acts as click listener for the pay button, the overlay and the nudge icon, as offer callback
 * target for OfferHandler, as listener for RoundedCornerBottomSheet, and as change listener for
 * the save-card switch.
 */
class EmiTenureFragment : Fragment(), View.OnClickListener, OfferHandler.OfferActionListener,
    RoundedCornerBottomSheet.OnBottomSheetListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Mirrors the latest dismissSaveCardHolderBottomSheet value. setUpSaveCardNudge reads it to
     * choose between a Back button and the save-and-pay flow.
     */
    private var saveCardPending = false
    /**
     * Latest value of selectedEmiOptionData; its gst and additionalCharge go into the total amount
     * sent to the shared view model.
     */
    private var selectedEmiOption: EMIOption? = null
    private var tenureViewHandler: TenureViewHandler? = null
    private var cardTenureHandler: CardTenureHandler? = null
    private var installmentViewHandler: InstallmentViewHandler? = null
    private var offerHandler: OfferHandler? = null
    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance.
     */
    var sharedViewModel: PaymentOptionsViewModel? = null
    private var summaryTitleLayout: RelativeLayout? = null
    private var summaryTitle: TextView? = null
    private var paymentState: PaymentState? = null
    var payButton: Button? = null
    private var tenureViewModel: TenureViewModel? = null
    private var installmentHandler: EmiInstallmentHandler? = null
    private var mobileNumberHandler: VerifyErrorHandler? = null
    private var panNumberHandler: PanNumberHandler? = null
    private var emiIcon: ImageView? = null
    private var footerEmiName: TextView? = null
    /**
     * Starts empty, but onCreate replaces it with the "emiList" argument, which is null if that
     * key is absent. Later it is rebuilt from mEmiLiveData and narrowed by offer filtering.
     */
    private var emiOptions: ArrayList<PaymentOption>? = ArrayList()
    /**
     * Holds the tenure list from before offer filtering. The isAfterOfferRemoved observer puts it
     * back when its filter condition does not hold. It holds the same list object, not a copy.
     */
    private var savedEmiOptions: ArrayList<PaymentOption>? = ArrayList()
    /**
     * Built only once; later bottom sheets push the current emiOptions into it through setList
     * instead of making a new adapter.
     */
    private var tenuresAdapter: EmiTenuresAdapter? = null
    /**
     * Only the most recently shown sheet is kept; each emission of _bottomSheetLayoutId replaces
     * it.
     */
    private var bottomSheet: RoundedCornerBottomSheet? = null
    private var emiSummaryLayout: ConstraintLayout? = null
    private var processingFeeLayout: ConstraintLayout? = null
    private var emiSummaryTitle: TextView? = null
    private var processingFeeTitle: TextView? = null
    var transparentOverlay: View? = null
    private var addCardScrollView: NestedScrollView? = null
    /**
     * Kept so the same listener can be detached from addCardLayout when the overlay is hidden.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var addCardLayout: ConstraintLayout? = null
    private var saveCardLayout: ConstraintLayout? = null
    private var savedCardNudgeIcon: ImageView? = null
    private var saveCardNudgeButton: Button? = null
    private var continueWithoutSavingView: TextView? = null
    private var saveCardCheckBox: CheckBox? = null

    //<editor-fold desc="LifeCycle Methods">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These two handlers are made here because they need the host activity and this fragment
        // as listener; they are bound to views later, in onCreateView.
        val activity = requireActivity()
        installmentViewHandler = InstallmentViewHandler(activity)
        offerHandler = OfferHandler(this)

        // The indexing get on the Bundle plus the safe cast leaves paymentState null if the key is
        // absent or holds another type.
        arguments?.let { arguments ->
            emiOptions = arguments.getParcelableArrayList("emiList")
            paymentState = arguments["paymentState"] as? PaymentState
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view: View?
        sharedViewModel =
            (activity?.let { ViewModelProvider(it).get(PaymentOptionsViewModel::class.java) }
                ?: throw Exception(
                    "Invalid Activity"
                ))

        // The !! operators throw NullPointerException when onCreate found no "emiList" or
        // "paymentState" argument.
        val args: MutableMap<String, Any> = HashMap()
        args["emiList"] = emiOptions!!
        args["paymentState"] = paymentState!!
        val factory = ViewModelFactory(requireActivity().application, args)
        // Scoped to this fragment, so the factory arguments apply only to this screen's view
        // model.
        tenureViewModel = ViewModelProvider(this, factory).get(TenureViewModel::class.java)
        // Handlers not created for the chosen state stay null, and every later call on them uses
        // ?., so it is skipped. For example, MobilePanTenureEligibility gets no CardTenureHandler
        // but does get a PanNumberHandler.
        when (paymentState) {
            PaymentState.CardTenureEligibility -> {
                view = inflater.inflate(R.layout.fragment_card_tenure, container, false)
                cardTenureHandler = tenureViewModel?.let { CardTenureHandler(it) }
                cardTenureHandler?.bindViews(view, false)
                tenureViewHandler = tenureViewModel?.let { TenureViewHandler(it) }
                tenureViewHandler?.bindViews(view)
            }
            PaymentState.CardnumMobileTenureEligibility -> {
                view = inflater.inflate(R.layout.fragment_cardnum_mobile_tenure, container, false)
                cardTenureHandler = tenureViewModel?.let { CardTenureHandler(it) }
                cardTenureHandler?.bindViews(view, false)
                installmentHandler = tenureViewModel?.let { EmiInstallmentHandler(it) }
                installmentHandler?.bindViews(view)
                mobileNumberHandler = tenureViewModel?.let { VerifyErrorHandler(it) }
                mobileNumberHandler?.bindViews(view)
                mobileNumberHandler?.initialize(viewLifecycleOwner)
            }
            PaymentState.CardMobileTenureEligibility -> {
                view = inflater.inflate(R.layout.fragment_card_mobile_tenure, container, false)
                cardTenureHandler = tenureViewModel?.let { CardTenureHandler(it) }
                cardTenureHandler?.bindViews(view, false)
                mobileNumberHandler = tenureViewModel?.let { VerifyErrorHandler(it) }
                mobileNumberHandler?.bindViews(view)
                mobileNumberHandler?.initialize(viewLifecycleOwner)
                installmentHandler = tenureViewModel?.let { EmiInstallmentHandler(it) }
                installmentHandler?.bindViews(view)
                tenureViewHandler = tenureViewModel?.let { TenureViewHandler(it) }
                tenureViewHandler?.bindViews(view)
            }
            PaymentState.MobilePanTenureEligibility -> {
                view = inflater.inflate(R.layout.fragment_mobile_pan_tenure, container, false)
                mobileNumberHandler = tenureViewModel?.let { VerifyErrorHandler(it) }
                mobileNumberHandler?.bindViews(view)
                mobileNumberHandler?.initialize(viewLifecycleOwner)
                installmentHandler = tenureViewModel?.let { EmiInstallmentHandler(it) }
                installmentHandler?.bindViews(view)
                // Unlike the other handlers, this one receives the possibly-null view model
                // directly instead of through let.
                panNumberHandler = PanNumberHandler(tenureViewModel)
                panNumberHandler?.bindViews(view)
            }
            PaymentState.CardnumTenureEligibility -> {
                view = inflater.inflate(R.layout.fragment_cardnum_tenure, container, false)
                cardTenureHandler = tenureViewModel?.let { CardTenureHandler(it) }
                // Only this state passes true to bindViews, and it is the only state with a card
                // handler alone and no mobile or tenure handler.
                cardTenureHandler?.bindViews(view, true)
            }
            else -> {
                // Any other state leaves the fragment with no view, so none of the view lookups
                // below run.
                view = null
            }
        }
        // These ids are looked up in every layout; findViewById returns null for ids a layout
        // lacks, and the ?. calls then do nothing.
        view?.let { view ->
            offerHandler?.bindViews(view)
            installmentViewHandler?.bindViews(view, tenureViewModel)
            summaryTitleLayout = view.findViewById(R.id.tv_si_summary_title_layout)
            summaryTitle = view.findViewById(R.id.tv_si_summary_title)
            emiIcon = view.findViewById(R.id.ivEmiIcon)
            footerEmiName = view.findViewById(R.id.tvFooterEmiName)
            emiSummaryLayout = view.findViewById(R.id.emiSummary)
            processingFeeLayout = view.findViewById(R.id.emiSummaryProcessingFee)
            // Both summary rows use the same title id, so each lookup is scoped to its own
            // container to get the right TextView.
            emiSummaryTitle = emiSummaryLayout?.findViewById(R.id.tv_emi_summary_title)
            processingFeeTitle =
                processingFeeLayout?.findViewById(R.id.tv_emi_summary_title)
            payButton = view.findViewById(R.id.btnPay)
            transparentOverlay = view.findViewById(R.id.transparentView)
            addCardScrollView = view.findViewById(R.id.scrollViewAddCard)
            addCardLayout = view.findViewById(R.id.llAddCard)
            saveCardCheckBox = view.findViewById(R.id.switchSaveCard)

            // The fragment itself handles these clicks in onClick, dispatching on the view id.
            payButton?.setOnClickListener(this)
            transparentOverlay?.setOnClickListener(this)
            savedCardNudgeIcon = view.findViewById(R.id.ivSavedCardNudge)
            saveCardLayout = view.findViewById(R.id.rlSwitchSaveCard)
            savedCardNudgeIcon?.setOnClickListener(this)
            saveCardCheckBox?.setOnCheckedChangeListener(this)
            // Applies the configured primary colour to the pay button, with the SDK primary colour
            // resource as fallback.
            ViewUtils.updateBackgroundColor(
                requireContext(),
                payButton,
                SdkUiInitializer.apiLayer?.config?.primaryColor,
                R.color.one_payu_colorPrimary
            )
            ViewUtils.updateButtonTextColor(
                payButton,
                SdkUiInitializer.apiLayer?.config?.baseTextColor
            )
        }

        // Observers are registered before the handlers are initialized, so emissions the handlers
        // cause during setup already have a listener.
        observeViewModels()
        // Only the CardTenureEligibility and CardMobileTenureEligibility states create this
        // handler.
        if (tenureViewHandler != null) {
            tenureViewHandler?.initialize(viewLifecycleOwner)
        }
        if (tenureViewModel != null) {
            cardTenureHandler?.initialize(viewLifecycleOwner)
            // The !! is safe here only because of the surrounding null check on tenureViewModel.
            installmentViewHandler?.initialize(tenureViewModel!!, requireContext(), viewLifecycleOwner)
            sharedViewModel?.let { viewModel ->
                offerHandler?.initialize(viewLifecycleOwner, viewModel)
            }
        }
        installmentHandler?.initialize(viewLifecycleOwner)
        panNumberHandler?.initialize(viewLifecycleOwner)
        return view
    }

    //</editor-fold>

    //<editor-fold desc="Overridden Methods">

    override fun getInflatedView(view: View, roundedCornerBottomSheet: RoundedCornerBottomSheet) {
        // Called with each sheet's inflated content. Both setups run for every sheet layout, and
        // each only configures the ids it finds.
        setUpEmiTenures(view)
        setUpSaveCardNudge(view)
    }

    /**
     * Shows a snackbar matching the new state and records the choice in termsAndConditionData.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        if (compoundButton?.id == R.id.switchSaveCard) {
            if (!isChecked)
                ViewUtils.showSnackBar(
                    resources.getString(R.string.payu_this_card_will_not_be_saved),
                    R.drawable.payu_cards_placeholder, activity
                )
            else
                ViewUtils.showSnackBar(
                    resources.getString(R.string.payu_this_card_will_be_saved),
                    R.drawable.payu_cards_placeholder, activity
                )
            tenureViewModel?.termsAndConditionData?.shouldSaveCard = isChecked
        }
    }

    /**
     * No action needed when the sheet attaches or detaches.
     */
    override fun bottomSheetAttach() {}

    override fun bottomSheetDetach() {}

    //</editor-fold>

    //<editor-fold desc="ClickListeners">

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnPay -> {
                view.let {
                    // Payment proceeds only when MultipleClickHandler.isSafeOnClickListener()
                    // returns true for this tap.
                    if (MultipleClickHandler.isSafeOnClickListener()) {
                        ViewUtils.hideSoftKeyboard(requireActivity())
                        // The switch state is copied into termsAndConditionData before a payment
                        // route is chosen, so that data matches what the user sees.
                        saveCardCheckBox?.let { checkBox ->
                            tenureViewModel?.termsAndConditionData?.shouldSaveCard = checkBox.isChecked
                        }

                        // Example: if the save-card row is visible and the switch is off,
                        // onPayWithoutSaveCard is called. If the row is hidden, or the switch is
                        // on, makePayment is called.
                        if (saveCardLayout?.visibility == View.VISIBLE && saveCardCheckBox?.isChecked == false) {
                            tenureViewModel?.onPayWithoutSaveCard()
                        } else {
                            tenureViewModel?.makePayment()
                        }
                    }
                }
            }

            // Clears the offer in both view models and resets the offer-applied flag.
            R.id.tvRemoveOfferButton -> {

                if (MultipleClickHandler.isSafeOnClickListener()) {
                    sharedViewModel?.showChangeOfferView(false)
                    tenureViewModel?.clearSelectedOffer()
                    tenureViewModel?.setOfferApplied(false)
                }
            }

            // Setting _bottomSheetState to false hides the overlay through its observer, and
            // dismiss=true closes the open sheet.
            R.id.transparentView -> {
                tenureViewModel?.let { viewModel ->
                    viewModel._bottomSheetState.value = false
                    viewModel.dismiss.value = true
                }
            }
            // dismissSaveCardHolderBottomSheet is set to true before the layout id is emitted. Its
            // observer then sets saveCardPending, so the nudge sheet inflates in Back-button mode.
            R.id.ivSavedCardNudge -> {
                tenureViewModel?.let { viewModel ->
                    viewModel.hideKeyboard.value = true
                    viewModel.dismissSaveCardHolderBottomSheet.value = true
                    viewModel._bottomSheetLayoutId.value = R.layout.save_card_nudge_bottomsheet
                }
            }
            R.id.tvOfferDetails -> {
                sharedViewModel?.showOfferDetails(true)
            }

        }
    }

    override fun handleBottomSheetClose() {
        bottomSheet?.dismiss()
    }

    //</editor-fold>

    //<editor-fold desc="ViewModel Observer Initialize & Set-up">

    fun observeViewModels() {
        // The title row is only ever shown here, never hidden again; null or empty titles are
        // ignored.
        tenureViewModel?.siSummaryTitle?.observe(viewLifecycleOwner) { title: String? ->
            if (!title.isNullOrEmpty()) {
                summaryTitleLayout?.setVisibility(View.VISIBLE)
                summaryTitle?.setText(title)
            }
        }

        tenureViewModel?.isValidated?.observe(viewLifecycleOwner, Observer<Boolean> {
            // The validation state is not used by this screen
        })

        tenureViewModel?.hasValidMobileAndPan?.observe(viewLifecycleOwner, Observer<Boolean?> {
            // The !! throws if a null value is emitted.
            if (it!!){
                ViewUtils.enableView(payButton)
            }else{
                ViewUtils.disableView(payButton)
            }
        })

        tenureViewModel?.emiIconDetails?.observe(viewLifecycleOwner, Observer<ImageDetails?> {
            ImageViewUtils.setImage(emiIcon, it)
        })

        tenureViewModel?.footerEmiName?.observe(viewLifecycleOwner, Observer<String?> {
            footerEmiName?.text = it
        })

        // Each element is cast to EMIOption and replaced by its clone() result; an element of
        // another type throws ClassCastException.
        tenureViewModel?.mEmiLiveData?.observe(viewLifecycleOwner, Observer<ArrayList<*>?> { emiOptionList->
            emiOptions = ArrayList()
            if (emiOptionList!=null) {
                for (opt in emiOptionList) {
                    emiOptions?.add((opt as EMIOption).clone() as EMIOption)
                }
            }
        })

        // A new sheet is created for each emitted layout id. Nothing is shown once the activity is
        // finishing or destroyed, since a fragment transaction is not possible then.
        tenureViewModel?._bottomSheetLayoutId?.observe(viewLifecycleOwner, Observer<Int> { layoutId ->
            if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
                bottomSheet = RoundedCornerBottomSheet.newInstance(layoutId)
                bottomSheet?.show(requireActivity().supportFragmentManager, bottomSheet?.tag)
                bottomSheet?.setListener(this)
            }
        })


        // A true value closes the current sheet; false leaves it open.
        tenureViewModel?.dismiss?.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) bottomSheet?.dismiss()
        })


        tenureViewModel?.dismiss?.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) bottomSheet?.dismiss()
        })

        // Both loaders drive the same progress dialog through ViewUtils.
        tenureViewModel?.emiBankLoader?.observe(viewLifecycleOwner, Observer<Boolean> { showProgressDialog ->
            if (showProgressDialog) {
                ViewUtils.showProgressDialog(context)
            } else {
                ViewUtils.hideProgressDialog()
            }
        })

        tenureViewModel?.loaderEvent?.observe(viewLifecycleOwner, Observer<Event<Boolean>> {
            // getContentIfNotHandled gives true only the first time an event is read; a
            // re-delivered, already handled event therefore hides the dialog.
            if (it.getContentIfNotHandled() == true) {
                ViewUtils.showProgressDialog(context)
            } else {
                ViewUtils.hideProgressDialog()
            }
        })

        // A null fee hides the row; any string, even an empty one, shows it.
        tenureViewModel?.selectedTenureFee?.observe(viewLifecycleOwner, Observer<String?> {
            if(it != null){
                emiSummaryLayout?.visibility = View.VISIBLE
                emiSummaryTitle?.text = it
            }
            else
                emiSummaryLayout?.visibility = View.GONE
        })

        tenureViewModel?.selectedProcessingFee?.observe(viewLifecycleOwner, Observer<String?> {
            if(it != null){
                processingFeeLayout?.visibility = View.VISIBLE
                processingFeeTitle?.text = it
            }
            else
                processingFeeLayout?.visibility = View.GONE
        })

        sharedViewModel?.isEmiSelected?.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                // A true value sets the PAN label to the literal "EMI"; false leaves it unchanged.
                tenureViewModel?.setPanLabelText("EMI")
            }
        })

        sharedViewModel?.isAfterOfferRemoved?.observe(viewLifecycleOwner, Observer<Boolean> { isOfferRemoved ->
            // An unvalidated offer on a selected payment option restores the previous tenures
            if (isOfferRemoved && (!InternalConfig.isPaymentOptionSelected || InternalConfig.selectedOfferInfo?.isValidated == true)) {
                // The pre-filter list is kept here so the else path below can restore it.
                savedEmiOptions = emiOptions

                emiOptions = sharedViewModel?.let { viewModel ->
                    val filteredOptions = OfferFilterManager.handleEMITenureOnOfferSelection(emiOptions)
                    if (filteredOptions.isNullOrEmpty()) {
                        viewModel.showChangeOfferView(false)
                        emiOptions
                    } else {
                        filteredOptions
                    }
                }

                emiOptions?.let {
                    tenureViewModel?.updateEmiList(it)
                }

                // Skips the restore below once filtering has run.
                return@Observer
            }

            // Reached when no offer was removed, or the selected option's offer is not validated;
            // the earlier list is restored only if one was saved.
            if (!savedEmiOptions.isNullOrEmpty()) {
                emiOptions = savedEmiOptions
                savedEmiOptions?.let {
                    tenureViewModel?.updateEmiList(it)
                }
            }
        })

        tenureViewModel?.changeOfferViewEvent?.observe(viewLifecycleOwner, Observer<Event<Boolean>> {
            // Returns early when the event was already handled, so the change-offer view is not
            // toggled twice.
            val showChangeOffer = it.getContentIfNotHandled() ?: return@Observer
            sharedViewModel?.showChangeOfferView(showChangeOffer)
            if (!showChangeOffer) {
                tenureViewModel?.setOfferApplied(false)
            }
        })

        tenureViewModel?.selectedEmiOptionData?.observe(viewLifecycleOwner, Observer<EMIOption?> {
            selectedEmiOption = it
        })

        tenureViewModel?.emiTotalAmount?.observe(viewLifecycleOwner, Observer<Double?> { amount ->
            sharedViewModel?.let { viewModel ->
                val gst = selectedEmiOption?.gst ?: 0.0
                val additionalCharge = selectedEmiOption?.additionalCharge ?: 0.0
                // Counted as applied when the selected offer has an instant discount or any EMI
                // offer info is set.
                val isOfferApplied = InternalConfig.selectedOfferInfo?.totalInstantDiscount != null ||
                        InternalConfig.emiOfferInfo != null
                viewModel.updateTotalAmount(amount, additionalCharge, gst, isOfferApplied = isOfferApplied)
            }
        })

        tenureViewModel?.shouldCalculateEmi?.observe(viewLifecycleOwner, Observer<CalculateEmiRequest> {
            tenureViewModel?.calculateEmi(it)
        })

        // Any emission starts payment; the emitted value is not read.
        tenureViewModel?.onAppliedOffer?.observe(viewLifecycleOwner, Observer<Boolean?>{
            tenureViewModel?.makePayment()

        })
        tenureViewModel?.removeError?.observe(viewLifecycleOwner, Observer<Boolean?> {
            sharedViewModel?.showOfferDetails(false)
        })

        tenureViewModel?.invalidPanHintMessage?.observe(viewLifecycleOwner, Observer<String> {
            tenureViewModel?.setPanLabelText(it)
        })

        // Any emission shows the revisit-tenure snackbar; the value is not read.
        tenureViewModel?.offerCouldNotApplied?.observe(viewLifecycleOwner, Observer<Boolean?> {
            ViewUtils.showSnackBar(requireContext().resources.getString(R.string.payu_tenure_revisit_message), R.drawable.payu_emi, requireActivity())
        })

        tenureViewModel?._bottomSheetState?.observe(viewLifecycleOwner, Observer<Boolean> { showOverlay ->
            if (showOverlay) {
                showTransparentOverlay()
            } else {
                ViewUtils.removeViewTreeListener(layoutListener, addCardLayout)
                transparentOverlay?.visibility = View.GONE
                addCardScrollView?.setOnTouchListener(null)
            }
        })

        tenureViewModel?.offerAppliedEvent?.observe(viewLifecycleOwner, Observer<Event<Boolean>> {
            if (it.getContentIfNotHandled() == true) {
                OfferAppliedDialog(requireContext()).show()
                tenureViewModel?.setOfferApplied(true)
            }
        })

        tenureViewModel?.offerNotApplicableEvent?.observe(viewLifecycleOwner, Observer { pair ->
            if (pair.first.getContentIfNotHandled() == true) {
                if (InternalConfig.selectedOfferInfo != null) {
                    val message = InternalConfig.selectedOfferInfo?.failureReason
                        ?: requireContext().getString(R.string.payu_offer_not_applicable_on_this)
                    ViewUtils.showSnackBar(
                        message,
                        R.drawable.verification,
                        requireActivity(),
                        R.color.payu_color_FCE9E9
                    )
                }
                // Runs once the event is consumed as true, whether or not a selected offer exists.
                tenureViewModel?.setOfferApplied(true)
            }
        })

        tenureViewModel?.hideKeyboard?.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                ViewUtils.hideSoftKeyboard(activity)
            }
        })

        tenureViewModel?.showSaveCardHolderLayout?.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                saveCardLayout?.visibility= View.VISIBLE
            } else {
                saveCardLayout?.visibility= View.GONE
            }
        })

        tenureViewModel?.dismissSaveCardHolderBottomSheet?.observe(viewLifecycleOwner, Observer<Boolean> {
            saveCardPending = it
        })

        // Builds an EMI calculation request from the selected offer's codes.
        tenureViewModel?.sendOfferFocusLost?.observe(viewLifecycleOwner, Observer<Event<Boolean>> {
            if (it.getContentIfNotHandled() == true) {
                val offerList = ArrayList<String>()
                // Coupon codes are the keys of the selected offer's offerMap; with no selected
                // offer, the list stays empty.
                InternalConfig.selectedOfferInfo?.offerMap?.keys?.forEach { offerKey ->
                    offerList.add(offerKey)
                }

                val tenureList = tenureViewModel?.getTenureList() ?: emptyList()
                // The amount is parsed from the payment params. Example: "1000.50" gives 1000.5,
                // while a missing or non-numeric amount gives 0.0. A null tenure list becomes
                // empty.
                val request = CalculateEmiRequest(
                    couponCodes = offerList,
                    transactionAmount = (SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull() ?: 0.0),  tenureList = tenureList
                    )
                tenureViewModel?.calculateEmi(request)
            }
        })

    }
//</editor-fold>

    fun setUpEmiTenures(view: View) {
        // Does nothing when there are no options, so the close icon and list are left unset.
        if (emiOptions.isNullOrEmpty()) return
        val rvEmiTenures = view.findViewById<RecyclerView>(R.id.rvEmiTenures)
        val closeIcon = view.findViewById<ImageView>(R.id.ivCloseIcon)
        closeIcon?.setOnClickListener { bottomSheet?.dismiss() }
        rvEmiTenures?.layoutManager = LinearLayoutManager(context)
        // The adapter's click callback sends the chosen option, tenure text and total-amount text
        // to selectEmiOption.
        if (tenuresAdapter == null) {
            tenuresAdapter = EmiTenuresAdapter(emiOptions) { emiOption, tenureText, totalAmountText ->
                tenureViewModel?.selectEmiOption(emiOption, tenureText, totalAmountText)
            }
        } else {
            tenuresAdapter?.setList(emiOptions!!)
        }
        rvEmiTenures?.adapter = tenuresAdapter
    }

    /**
     * Sets up the save-card nudge sheet's buttons, theming the pay button like btnPay.
     */
    fun setUpSaveCardNudge(view: View) {
        saveCardNudgeButton = view.findViewById(R.id.btnSaveCardNudgePayNow)
        continueWithoutSavingView = view.findViewById(R.id.tvContinueWithoutSaving)
        ViewUtils.updateBackgroundColor(
            requireContext(),
            saveCardNudgeButton,
            SdkUiInitializer.apiLayer?.config?.primaryColor,
            R.color.one_payu_colorPrimary
        )
        ViewUtils.updateButtonTextColor(
            saveCardNudgeButton,
            SdkUiInitializer.apiLayer?.config?.baseTextColor
        )
        // In pending mode the sheet only offers Back, which closes the nudge, and the
        // continue-without-saving link is hidden.
        if (saveCardPending) {
            saveCardNudgeButton?.text = resources.getString(R.string.payu_back)
            continueWithoutSavingView?.visibility = View.GONE
            saveCardNudgeButton?.setOnClickListener {
                tenureViewModel?.closeSaveCardNudge()
            }
        } else {
            saveCardNudgeButton?.text = resources.getString(R.string.payu_save_card_and_pay)
            // Save-and-pay sets shouldSaveCard to true, closes the sheet through dismiss, then
            // starts payment. saveCardPending is read again at click time.
            saveCardNudgeButton?.setOnClickListener {
                tenureViewModel?.let { viewModel ->
                    if (!saveCardPending) {
                        viewModel.termsAndConditionData?.shouldSaveCard = true
                    }
                    viewModel.dismiss.value = true
                }
                tenureViewModel?.makePayment()
            }
            // Closes the nudge before paying, so payment proceeds without changing shouldSaveCard.
            continueWithoutSavingView?.setOnClickListener {
                tenureViewModel?.closeSaveCardNudge()
                tenureViewModel?.makePayment()
            }
        }
    }

    /**
     * Shows the overlay over the add-card area; its layout listener is stored so the
     * _bottomSheetState observer can detach it later.
     */
    fun showTransparentOverlay() {
        layoutListener = ViewUtils.attachViewTreeListener(addCardLayout, transparentOverlay)
        transparentOverlay?.visibility = View.VISIBLE
        // Scrolling is blocked while the overlay is shown
        addCardScrollView?.setOnTouchListener { _, _ -> true }
    }

    override fun onOfferDetailsClick() {
        sharedViewModel?.showOfferDetails(true)
    }

    /**
     * Unlike the tvRemoveOfferButton click path, this passes a second false argument to
     * showChangeOfferView.
     */
    override fun onRemoveOfferClick() {
        sharedViewModel?.showChangeOfferView(false, false)
        tenureViewModel?.clearSelectedOffer()
        tenureViewModel?.setOfferApplied(false)
    }

    companion object

}
