/*
 * Runs a wallet payment screen. It reads a PaymentModel from the fragment arguments, binds the
 * layout's views, and passes phone entry, number verification and Pay taps to a fragment-scoped
 * WalletViewModel. Offer and total-amount state comes from the activity-scoped
 * PaymentOptionsViewModel and the InternalConfig singleton. observeViewModel registers one
 * LiveData observer per view-model field, and each observer calls a static helper in the companion
 * object that receives the fragment and updates its views. onCreate must run before onCreateView,
 * because the view model factory is built from paymentModel. The phone-number hint picker is
 * started with startIntentSenderForResult and answered in onActivityResult under HINT_REQUEST.
 */
package com.payu.ui.view.fragments

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.payu.base.models.ImageDetails
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentModel
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.adapters.HorizontalAdapter
import com.payu.ui.model.managers.NetworkManager
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.model.utils.ImageViewUtils
import com.payu.ui.model.utils.MultipleClickHandler
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.view.customViews.OfferAppliedDialog
import com.payu.ui.viewmodel.Event
import com.payu.ui.viewmodel.PaymentOptionsViewModel
import com.payu.ui.viewmodel.ViewModelFactory
import com.payu.ui.viewmodel.WalletViewModel
import java.util.HashMap

/**
 * One instance is the click listener for several views and the focus listener for the phone field;
 * both callbacks branch on the view id.
 */
class WalletFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Set only from the "paymentModel" argument in onCreate. If that argument is missing it stays
     * null, so the total update gets null charges and the view model factory gets an empty
     * parameter map.
     */
    private var paymentModel: PaymentModel? = null
    /**
     * Stays null if the activity was finishing or destroyed when the view was created. Every use
     * here is null-safe, so in that case no observers or handle list are set up.
     */
    private var viewModel: WalletViewModel? = null
    /**
     * Obtained from the host activity's ViewModelProvider, so its total, offer and screen state
     * are shared with everything else scoped to that activity.
     */
    private var activityViewModel: PaymentOptionsViewModel? = null

    private var walletNameView: TextView? = null
    private var phoneLabelView: TextView? = null
    private var verifyNumberView: TextView? = null
    private var verifiedTextView: TextView? = null
    private var offerAppliedView: TextView? = null
    private var footerWalletNameView: TextView? = null
    private var payButton: Button? = null
    private var walletFooterLayout: LinearLayout? = null
    private var walletIconView: ImageView? = null
    private var phoneEditText: EditText? = null
    private var verifyProgressBar: ProgressBar? = null
    private var verifiedIconView: ImageView? = null
    private var siSummaryTitleView: TextView? = null
    private var siSummaryLayout: ConstraintLayout? = null
    private var offerTitleView: TextView? = null
    private var offerDetailsView: TextView? = null
    private var removeOfferButton: TextView? = null
    private var changeOfferLayout: ConstraintLayout? = null
    /**
     * Request code that links the launch in requestPhoneHint to the check in onActivityResult;
     * results with any other code are ignored here.
     */
    private val HINT_REQUEST = 1000
    private var handleList: RecyclerView? = null
    private var offerDiscountView: TextView? = null
    /**
     * Assigned in onCreateView. observeViewModel reads both switch fields unconditionally, so it
     * must not be called before those assignments.
     */
    lateinit var saveCardSwitchLayout: RelativeLayout
    lateinit var saveCardSwitch: CheckBox
    private var consentTextView: TextView? = null

    /**
     * Replaced by the view model's list when the view is created; the empty initial list remains
     * only when viewModel is null.
     */
    private var handles: ArrayList<String> = ArrayList()

    private var phoneNumberLayout: View? = null
    private var gpayMessageLayout: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle leaves paymentModel null instead of failing.
        arguments?.let {
            paymentModel = it.getParcelable("paymentModel")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_wallet, container, false)
        walletNameView = view.findViewById(R.id.tvWalletName)
        phoneLabelView = view.findViewById(R.id.tvPhoneNumberLabel)
        verifyNumberView = view.findViewById(R.id.tvVerifyNumber)
        verifiedTextView = view.findViewById(R.id.tvVerifiedText)
        offerAppliedView = view.findViewById(R.id.tvOfferAppliedView)
        footerWalletNameView = view.findViewById(R.id.tvFooterWalletName)
        payButton = view.findViewById(R.id.btnPay)
        walletFooterLayout = view.findViewById(R.id.llWalletFooter)
        walletIconView = view.findViewById(R.id.ivWallet)
        verifyProgressBar = view.findViewById(R.id.pbVerify)
        verifiedIconView = view.findViewById(R.id.ivVerified)
        phoneNumberLayout = view.findViewById(R.id.rlPhoneNumber)
        phoneEditText = view.findViewById(R.id.etPhone)
        siSummaryTitleView = view.findViewById(R.id.tv_si_summary_title)
        siSummaryLayout = view.findViewById(R.id.tv_si_summary_title_layout)
        offerTitleView = view.findViewById(R.id.tvOfferTitle)
        offerDetailsView = view.findViewById(R.id.tvOfferDetails)
        removeOfferButton = view.findViewById(R.id.tvRemoveOfferButton)
        changeOfferLayout = view.findViewById(R.id.changeOfferOption)
        offerDiscountView = view.findViewById(R.id.tvOfferDisc)
        saveCardSwitchLayout = view.findViewById(R.id.rlSwitchSaveCard)
        saveCardSwitch = view.findViewById(R.id.switchSaveCard)
        // All click targets route to onClick, and the phone field's focus changes route to
        // onFocusChange.
        removeOfferButton?.setOnClickListener(this)
        offerDetailsView?.setOnClickListener(this)
        phoneEditText?.onFocusChangeListener = this
        verifyNumberView?.setOnClickListener(this)
        payButton?.setOnClickListener(this)
        gpayMessageLayout = view.findViewById(R.id.rlGpayMessage)
        // Tints the Pay button with the configured primary color, passing
        // R.color.one_payu_colorPrimary as the resource color for the helper.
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
        // The text watcher is added before any observer is registered, so it is attached when the
        // view model later pushes text into the field.
        phoneEditText?.addTextChangedListener(PhoneTextWatcher(this))
        consentTextView = view.findViewById(R.id.tv_consent_text)
        // Throws if the fragment has no activity. The same PaymentOptionsViewModel instance as the
        // host activity is returned, not a new one.
        activityViewModel = activity?.run { ViewModelProvider(this).get(PaymentOptionsViewModel::class.java) } ?: throw Exception("Invalid Activity")
        // With a selected offer that has a discounted total, the total is recomputed from that
        // amount plus this option's additional charge and GST, flagged as offer applied. Otherwise
        // only the charge and GST are passed and the amount argument keeps its default.
        if (InternalConfig.selectedOfferInfo?.totalDiscountedAmount != null) {
            activityViewModel?.updateTotalAmount(InternalConfig.selectedOfferInfo?.totalDiscountedAmount, paymentModel?.paymentOption?.additionalCharge, paymentModel?.paymentOption?.gst, isOfferApplied = true)
        } else {
            activityViewModel?.updateTotalAmount(additionalCharge = paymentModel?.paymentOption?.additionalCharge, gst = paymentModel?.paymentOption?.gst)
        }
        // The factory receives the payment model under the "paymentModel" key; that key is omitted
        // when paymentModel is null.
        val parameters = HashMap<String, Any>()
        paymentModel?.let { parameters["paymentModel"] = it }
        if (!requireActivity().isFinishing && !requireActivity().isDestroyed)
            viewModel = ViewModelProvider(this, ViewModelFactory(requireActivity().application, parameters)).get(WalletViewModel::class.java)
        // The screen name is "L3 " followed by the payment type. When paymentModel is null, Kotlin
        // string concatenation yields "L3 null".
        activityViewModel?.setCurrentScreen("L3 " + paymentModel?.paymentOption?.paymentType)
        phoneEditText?.requestFocus()
        // Reports the focused state to the view model directly, so it holds that state from setup;
        // if requestFocus also fires the focus listener, the view model is told twice.
        viewModel?.onPhoneFocusChanged(true)
        // LiveData dispatches only once the view lifecycle reaches STARTED, so no observer runs
        // inside onCreateView. That is why helpers touching handleList can rely on the setup
        // below.
        observeViewModel()
        // The list starts bound to the view model's handles and hidden. updateHandleList later
        // swaps in a new adapter over suggestedHandles and shows it. Tapping an item calls
        // selectHandle.
        viewModel?.let { walletViewModel ->
            handles = walletViewModel.handles
            handleList = view.findViewById(R.id.list)
            handleList?.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            handleList?.adapter = HorizontalAdapter(handles) { handle -> walletViewModel.selectHandle(handle) }
            handleList?.visibility = View.GONE
        }

        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == HINT_REQUEST) {
            // Cleared for every hint result, success or not, so requestPhoneHint can launch the
            // picker again.
            viewModel?.isHintRequestShown = false
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Obtain the phone number from the result
                val credentials = data.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                if (null != credentials) {
                    // The credential id carries the chosen phone number; an empty id is dropped
                    // without telling the view model.
                    val phoneNumber = credentials.id
                    if (phoneNumber.isNotEmpty())
                        viewModel?.onPhoneHintSelected(phoneNumber)
                }
            } else {
                // On cancel or missing data, hideKeyboard is set to false. toggleKeyboard maps
                // false to showSoftKeyboard, so the keyboard opens for manual entry.
                viewModel?.let {
                    it.hintRequested = false
                    it.hideKeyboard.value = false
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvVerifyNumber -> {
                // Moves focus to the phone container first. If the EditText held focus, this fires
                // onFocusChange with hasFocus false before verification starts.
                phoneNumberLayout?.requestFocus()
                // Both Verify and Pay check connectivity first. Offline, they only show the
                // no-internet snackbar and never reach the view model.
                if( ViewUtils.isInternetAvailable(requireContext()) ) {
                    ViewUtils.dismissSnackBar();
                    viewModel?.verifyPhoneNumber(phoneEditText?.text.toString())
                } else {
                    showNoInternetMessage();
                }
            }
            R.id.btnPay -> {
                if( ViewUtils.isInternetAvailable(requireContext()) ) {
                    ViewUtils.dismissSnackBar();

                    //analytics
                    if (activity != null && !requireActivity().isFinishing) {
                        // Analytics is logged before makePayment, and only while the activity is
                        // alive and the view model has a payment option; the event is labelled
                        // "New VPA".
                        val paymentOption = viewModel?.paymentOption;
                        paymentOption?.let{
                            AnalyticsUtils.logMakePaymentEvent(
                                requireActivity().applicationContext,
                                paymentOption,
                                "L3 " + paymentOption.paymentType,
                                "New VPA"
                            )
                        }
                    }

                    // The save switch state is sent with the payment. The switch is forced checked
                    // or unchecked by the quick-pay rule in observeViewModel.
                    viewModel?.makePayment(phoneEditText?.text.toString(),saveCardSwitch.isChecked)
                    // Disables the tapped button so a second tap cannot start another payment.
                    // Only the payButtonEnabled observer turns it back on.
                    v?.isEnabled = false
                } else {
                    showNoInternetMessage();
                }
            }
            R.id.tvRemoveOfferButton -> {
                // The offer is removed only when MultipleClickHandler.isSafeOnClickListener()
                // returns true for this tap.
                if (MultipleClickHandler.isSafeOnClickListener()) {
                    activityViewModel?.showChangeOfferView(false)
                }
            }
            R.id.tvOfferDetails -> {
                activityViewModel?.showOfferDetails(true)
            }
            else -> {
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when(v?.id){
            // Only the phone field is registered for focus changes, so other ids fall through
            // silently.
            R.id.etPhone -> viewModel?.onPhoneFocusChanged(hasFocus)
        }
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it is removed with the view. Each passes
     * the fragment to a companion helper because those helpers are static.
     */
    private fun observeViewModel() {
        viewModel?.phoneNumber?.observe(viewLifecycleOwner) { setPhoneNumber(this, it) }
        viewModel?.walletName?.observe(viewLifecycleOwner) { setWalletName(this, it) }
        viewModel?.footerWalletName?.observe(viewLifecycleOwner) { setFooterWalletName(this, it) }
        viewModel?.phoneNumberLabel?.observe(viewLifecycleOwner) { setPhoneLabel(this, it) }
        viewModel?.walletFooterVisible?.observe(viewLifecycleOwner) { setWalletFooterVisible(this, it) }
        viewModel?.walletImage?.observe(viewLifecycleOwner) { setWalletImage(this, it) }
        viewModel?.phoneInputType?.observe(viewLifecycleOwner) { setPhoneInputType(this, it) }
        viewModel?.paymentOptionSelected?.observe(viewLifecycleOwner) { onPaymentOptionSelected(this, it) }
        viewModel?.payButtonEnabled?.observe(viewLifecycleOwner) { updatePayButtonState(this, it) }
        viewModel?.verifyButtonEnabled?.observe(viewLifecycleOwner) { updateVerifyButton(this, it) }
        viewModel?.verifyProgressVisible?.observe(viewLifecycleOwner) { setProgressVisible(this, it) }
        viewModel?.verifiedIconVisible?.observe(viewLifecycleOwner) { setVerifiedIconVisible(this, it) }
        viewModel?.verifyButtonVisible?.observe(viewLifecycleOwner) { setVerifyButtonVisible(this, it) }
        viewModel?.phoneStrokeColor?.observe(viewLifecycleOwner) { updateStrokeColor(this, it) }
        viewModel?.showPhoneHint?.observe(viewLifecycleOwner) { onHintRequested(this, it) }
        viewModel?.verifiedText?.observe(viewLifecycleOwner) { setVerifiedText(this, it) }
        viewModel?.verifiedTextColor?.observe(viewLifecycleOwner) { setVerifiedTextColor(this, it) }
        viewModel?.hideKeyboard?.observe(viewLifecycleOwner) { toggleKeyboard(this, it) }
        viewModel?.verifiedTextVisible?.observe(viewLifecycleOwner) { setVerifiedTextVisible(this, it) }
        viewModel?.gpayMessageVisible?.observe(viewLifecycleOwner) { setGpayMessageVisible(this, it) }
        viewModel?.phoneNumberWithCursor?.observe(viewLifecycleOwner) { setPhoneTextAndCursor(this, it) }
        viewModel?.phoneMaxLength?.observe(viewLifecycleOwner) { setPhoneMaxLength(this, it) }
        viewModel?.consentVisible?.observe(viewLifecycleOwner) { setConsentVisible(this, it) }
        viewModel?.consentText?.observe(viewLifecycleOwner) { setConsentText(this, it) }
        viewModel?.consentTextColor?.observe(viewLifecycleOwner) { setConsentTextColor(this, it) }
        viewModel?.siSummaryTitle?.observe(viewLifecycleOwner) { setSiSummaryTitle(this, it) }
        viewModel?.shakeVerifiedText?.observe(viewLifecycleOwner) { shakeVerifiedText(this, it) }
        viewModel?.handleListVisible?.observe(viewLifecycleOwner) { updateHandleList(this, it) }
        viewModel?.phoneCursorPosition?.observe(viewLifecycleOwner) { setPhoneCursor(this, it) }
        activityViewModel?.offerSectionVisible?.observe(viewLifecycleOwner) { updateOfferSection(this, it) }
        activityViewModel?.offerAppliedVisible?.observe(viewLifecycleOwner) { updateOfferAppliedView(this, it) }
        viewModel?.paymentOptionError?.observe(viewLifecycleOwner) { showPaymentOptionError(this, it) }
        viewModel?.changeOfferViewEvent?.observe(viewLifecycleOwner) { showChangeOfferView(this, it) }
        viewModel?.offerInfoDialogEvent?.observe(viewLifecycleOwner) { showInfoDialog(this, it) }
        viewModel?.offerFailureEvent?.observe(viewLifecycleOwner) { showOfferFailure(this, it) }
        // The save switch is shown and pre-checked only when both quick-pay flags are on and the
        // transaction is not SI. In every other case it is hidden and unchecked, so makePayment
        // receives false.
        if (InternalConfig.isQuickPayEnabled && InternalConfig.isQuickPayBottomSheetEnabled && !Utils.isSiTxn())
        {
            saveCardSwitchLayout.visibility = View.VISIBLE
            saveCardSwitch.isChecked = true
        }
        else
        {
            saveCardSwitchLayout.visibility = View.GONE
            saveCardSwitch.isChecked = false
        }
    }

    /**
     * The guard passes only when isHintRequestShown is exactly false. A null viewModel compares as
     * null, not false, so no picker opens.
     */
    fun requestPhoneHint() {
        if(viewModel?.isHintRequestShown == false){
            context?.let {
                val hintRequest: HintRequest =
                    HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build()
                // forceEnableSaveDialog is set on the CredentialsOptions used to build the client;
                // the hint request itself asks only for phone-number identifiers.
                val options = CredentialsOptions.Builder().forceEnableSaveDialog().build()
                val credentialsClient = Credentials.getClient(it, options)
                val intent: PendingIntent = credentialsClient.getHintPickerIntent(hintRequest)
                try {
                    // Launched through the fragment, so the result is delivered to this fragment's
                    // onActivityResult with HINT_REQUEST.
                    startIntentSenderForResult(
                        intent.intentSender,
                        HINT_REQUEST, null, 0, 0, 0, null
                    )
                    // Set only after the launch succeeds. A SendIntentException leaves the flag
                    // false, so a later request can try again.
                    viewModel?.isHintRequestShown = true
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }

        }
    }


    /**
     * Registers the network receiver with the application context, so it is not tied to this
     * fragment's view or activity.
     */
    private fun showNoInternetMessage() {
        NetworkManager.registerReceiver(requireContext().applicationContext)
        ViewUtils.showSnackBar(
            requireContext().resources.getString(R.string.payu_no_internet_connection),
            R.drawable.payu_no_internet,
            requireActivity())
    }

    /**
     * Helpers take the fragment explicitly and reach its private fields; each is called only from
     * an observer lambda in observeViewModel.
     */
    companion object {
        private fun showChangeOfferView(fragment: WalletFragment, changeOfferViewEvent: Event<Boolean>) {
            // The event is consumed once. When it was already handled, the call falls back to
            // false instead of repeating the last value.
            fragment.activityViewModel?.showChangeOfferView(changeOfferViewEvent.getContentIfNotHandled() ?: false,false)
        }

        /**
         * Only the event in the pair's first slot is read. The snackbar shows once per event, with
         * the offer's failure reason or a default message.
         */
        private fun showOfferFailure(fragment: WalletFragment, pair: Pair<Event<*>, *>) {
            if (pair.first.getContentIfNotHandled() != null) {
                ViewUtils.showSnackBar(
                    InternalConfig.selectedOfferInfo?.failureReason ?: fragment.requireContext().getString(R.string.payu_offer_not_applicable_on_this),
                    R.drawable.verification, fragment.requireActivity(), R.color.payu_color_FCE9E9
                )
                // Clears the selected offer after reporting it, so later checks such as
                // isOfferSelected or updateOfferSection see no offer.
                InternalConfig.selectedOfferInfo = null
            }
        }

        private fun updateVerifyButton(fragment: WalletFragment, enabled: Boolean) {
            // When enabled, the Verify text takes the configured primary color. When disabled, it
            // turns the fixed grey resource and ignores taps.
            if (enabled) {
                fragment.verifyNumberView?.isEnabled = true
                ViewUtils.updateTextColor(
                    fragment.requireContext(),
                    fragment.verifyNumberView,
                    SdkUiInitializer.apiLayer?.config?.primaryColor,
                    R.color.one_payu_colorPrimary
                )
            } else {
                fragment.verifyNumberView?.isEnabled = false
                fragment.verifyNumberView?.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.payu_color_8f9dbd
                    )
                )
            }
        }

        private fun setPhoneNumber(fragment: WalletFragment, text: String?) {
            fragment.phoneEditText?.setText(text)
        }

        private fun setWalletName(fragment: WalletFragment, text: String?) {
            fragment.walletNameView?.text = text
        }

        private fun setFooterWalletName(fragment: WalletFragment, text: String?) {
            fragment.footerWalletNameView?.text = text
        }

        private fun setPhoneLabel(fragment: WalletFragment, text: String?) {
            fragment.phoneLabelView?.text = text
        }

        private fun setVerifiedTextVisible(fragment: WalletFragment, visible: Boolean) {
            fragment.verifiedTextView?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        private fun setGpayMessageVisible(fragment: WalletFragment, visible: Boolean) {
            fragment.gpayMessageLayout?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        private fun setConsentVisible(fragment: WalletFragment, visible: Boolean) {
            fragment.consentTextView?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        private fun shakeVerifiedText(fragment: WalletFragment, visible: Boolean) {
            if (visible)
                // Only true starts the shake; false does nothing, so an animation already running
                // is not stopped.
                ViewUtils.shakeAnimationInView(fragment.verifiedTextView!!)
        }
        private fun updateHandleList(fragment: WalletFragment, visible: Boolean) {
            // Builds a fresh adapter over suggestedHandles each time it becomes visible. When
            // handleList is null, the visibility calls do nothing.
            if (visible) {
                if (fragment.handleList != null) {
                    val adapter = HorizontalAdapter(
                        fragment.viewModel!!.suggestedHandles
                    ) { handle -> fragment.viewModel?.selectHandle(handle) }
                    fragment.handleList?.adapter = adapter
                }
                fragment.handleList?.visibility = View.VISIBLE
            } else {
                fragment.handleList?.visibility = View.GONE
            }
        }
        /**
         * Counts distinct offerKey values across the selected offer's map. For example, three
         * entries keyed A, A, B give two distinct keys, so the title is formatted with "2" and the
         * discount line is hidden. No offer or no keys hides the whole section.
         */
        private fun updateOfferSection(fragment: WalletFragment, visible: Boolean?) {
            if (visible == true) {
                fragment.changeOfferLayout?.visibility = View.VISIBLE
                val hashSet: MutableSet<String> = mutableSetOf()
                InternalConfig.selectedOfferInfo?.offerMap?.values?.forEach {
                    it.offerKey?.let { offerKey -> hashSet.add(offerKey) }
                }
                when{
                    hashSet.size > 1 -> {
                        fragment.offerTitleView?.text = fragment.requireContext().getString(
                            R.string.payu_offer_applied_text,
                            hashSet.size.toString()
                        )
                        fragment.offerDiscountView?.visibility = View.GONE
                    }
                    hashSet.size == 1 -> {
                        // The size check guarantees the map has at least one key, so first()
                        // cannot throw. With entries keyed A and A, the title and description come
                        // from the first map key.
                        val key = InternalConfig.selectedOfferInfo?.offerMap?.keys?.first()
                        fragment.offerTitleView?.text =
                            InternalConfig.selectedOfferInfo?.offerMap?.get(key)?.title
                        fragment.offerDiscountView?.visibility = View.VISIBLE
                        fragment.offerDiscountView?.text =
                            InternalConfig.selectedOfferInfo?.offerMap?.get(key)
                                ?.description
                    }
                    else -> fragment.changeOfferLayout?.visibility = View.GONE
                }
                // The offer details link appears only for SKU offers, whatever the number of keys.
                if (InternalConfig.selectedOfferInfo?.isSkuOffer == true){
                    fragment.offerDetailsView?.visibility = View.VISIBLE
                } else {
                    fragment.offerDetailsView?.visibility = View.GONE
                }

                // When a manually chosen offer is not yet validated and this option is selected,
                // the current phone text is fed back through onPhoneNumberChanged so the view
                // model processes it again.
                if (InternalConfig.selectedOfferInfo?.isAutoApply == false && InternalConfig.selectedOfferInfo?.isValidated == false
                    && InternalConfig.isPaymentOptionSelected) {
                    fragment.viewModel?.onPhoneNumberChanged(fragment.phoneEditText?.text.toString())
                }

            } else {
                fragment.changeOfferLayout?.visibility = View.GONE

            }
        }

        private fun updateOfferAppliedView(fragment: WalletFragment, visible: Boolean) {
            if (visible) {
                // The badge needs a bankCode in otherParams, a selected offer that is valid or
                // auto-applied, and a selected payment option. If otherParams is not a HashMap,
                // the safe cast yields null and the badge is hidden.
                if (Utils.getValueFromPaymentOption("bankCode",fragment.paymentModel?.paymentOption?.otherParams as? HashMap<String, Any?>)
                        != null
                    && (Utils.isOfferSelected()
                            && (InternalConfig.selectedOfferInfo?.isValid == true || InternalConfig.selectedOfferInfo?.isAutoApply == true)
                            && InternalConfig.isPaymentOptionSelected)
                ) {

                    fragment.offerAppliedView?.visibility = View.VISIBLE
                } else {
                    fragment.offerAppliedView?.visibility = View.GONE
                }
            } else {
                fragment.offerAppliedView?.visibility = View.GONE
            }
        }

        private fun showPaymentOptionError(fragment: WalletFragment, value: Boolean?) {
            // The Boolean value is ignored. Any emission shows the error snackbar, but only while
            // the activity is neither destroyed nor finishing.
            if (fragment.activity != null && !fragment.activity!!.isDestroyed && !fragment.activity!!.isFinishing) {
                ViewUtils.showSnackBar(
                    fragment.getString(R.string.payu_payment_option_error_message),
                    R.drawable.payu_emi, fragment.activity
                )
            }
        }

        private fun setWalletFooterVisible(fragment: WalletFragment, visible: Boolean) {
            fragment.walletFooterLayout?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        private fun updatePayButtonState(fragment: WalletFragment, enabled: Boolean) {
            if (enabled) {
                ViewUtils.enableView(fragment.payButton)
            } else {
                ViewUtils.disableView(fragment.payButton)
                // Disabling Pay also hides the offer-applied badge. Enabling does not bring it
                // back; only updateOfferAppliedView can show it.
                fragment.offerAppliedView?.visibility = View.GONE
            }
        }

        private fun setVerifiedIconVisible(fragment: WalletFragment, visible: Boolean) {
            fragment.verifiedIconView?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        private fun setVerifyButtonVisible(fragment: WalletFragment, visible: Boolean) {
            fragment.verifyNumberView?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        private fun onHintRequested(fragment: WalletFragment, requested: Boolean) {
            if (requested) {
                fragment.requestPhoneHint()
            }
        }

        private fun toggleKeyboard(fragment: WalletFragment, show: Boolean) {
            // A true value hides the keyboard using the phone field's window token, and a false
            // value calls showSoftKeyboard. onActivityResult relies on the false case.
            val activity = fragment.requireActivity()
            if (show) {
                ViewUtils.hideSoftKeyboardFromToken(activity,fragment.phoneEditText);
            } else {
                ViewUtils.showSoftKeyboard(activity);
            }
        }

        private fun setPhoneCursor(fragment: WalletFragment, position: Int) {
            // Negative positions are ignored, so a value below zero never reaches setSelection.
            if (position >= 0) fragment.phoneEditText?.setSelection(position)
        }

        private fun setVerifiedTextColor(fragment: WalletFragment, color: Int) {
            // The value is a color resource id, resolved through ContextCompat, not an ARGB value.
            fragment.verifiedTextView?.setTextColor(ContextCompat.getColor(fragment.requireContext(), color))
        }

        private fun setPhoneTextAndCursor(fragment: WalletFragment, text: String) {
            fragment.phoneEditText?.setText(text)
            // Puts the cursor after the new text; for "98765" the selection index is 5.
            fragment.phoneEditText?.setSelection(text.length)
        }
        private fun showInfoDialog(fragment: WalletFragment, event: Event<Boolean>) {
            // The dialog opens only for a true event that has not been handled yet, so a
            // configuration change does not reopen it.
            if (true == event.getContentIfNotHandled()){
                OfferAppliedDialog(fragment.requireContext()).show()
            }
        }
        private fun setPhoneMaxLength(fragment: WalletFragment, maxLength: Int) {
            // Replaces every input filter on the field with a single length filter, so any filter
            // set elsewhere is dropped.
            fragment.phoneEditText?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }

        private fun setConsentText(fragment: WalletFragment, text: String?) {
            // Null or empty text hides the consent line; otherwise it is shown. This overrides
            // consentVisible whenever it fires after it.
            if ((text.orEmpty()).isEmpty()) {
                fragment.consentTextView?.visibility = View.GONE
                return
            }
            fragment.consentTextView?.visibility = View.VISIBLE
            fragment.consentTextView?.text = text
        }

        private fun setConsentTextColor(fragment: WalletFragment, color: Int) {
            fragment.consentTextView?.setTextColor(ContextCompat.getColor(fragment.requireContext(), color))
        }

        private fun setSiSummaryTitle(fragment: WalletFragment, title: String?) {
            // Only ever shows the summary. An empty or null title leaves the layout's visibility
            // unchanged.
            if ((title.orEmpty()).isNotEmpty()) {
                fragment.siSummaryLayout?.visibility = View.VISIBLE
                fragment.siSummaryTitleView?.text = title
            }
        }

        private fun setWalletImage(fragment: WalletFragment, details: ImageDetails?) {
            ImageViewUtils.setImage(fragment.walletIconView, details)
        }

        private fun setPhoneInputType(fragment: WalletFragment, inputType: Int) {
            fragment.phoneEditText?.inputType = inputType
        }

        private fun onPaymentOptionSelected(fragment: WalletFragment, selected: Boolean) {
            // Sets the global selected flag and re-runs validation on the current phone text.
            // False is ignored, and the flag is never cleared here.
            if (selected) {
                InternalConfig.isPaymentOptionSelected = true
                fragment.viewModel?.onPhoneNumberChanged(fragment.phoneEditText?.text.toString())
            }
        }

        private fun updateStrokeColor(fragment: WalletFragment, value: Any?) {
            // For a String, the string's content is not used; the stroke takes the configured
            // primary color. Any other value must be an Int color, as the cast requires.
            if (value is String) {
                ViewUtils.updateStrokeColor(
                    fragment.requireActivity(),
                    fragment.phoneNumberLayout,
                    SdkUiInitializer.apiLayer?.config?.primaryColor,
                    R.color.one_payu_colorPrimary
                )
            }else {
                ViewUtils.updateStrokeColor(
                    fragment.requireContext(), fragment.phoneNumberLayout,
                    value as Int
                )
            }
        }

        private fun setVerifiedText(fragment: WalletFragment, text: String?) {
            fragment.verifiedTextView?.text = text
        }

        private fun setProgressVisible(fragment: WalletFragment, visible: Boolean) {
            // The bar is tinted only when a non-empty primary color is configured; otherwise it
            // keeps its default color.
            if (visible) {
                fragment.verifyProgressBar?.visibility = View.VISIBLE
                if (!SdkUiInitializer.apiLayer?.config?.primaryColor.isNullOrEmpty()) {
                    ViewUtils.changeProgressBarColor(
                        fragment.verifyProgressBar,
                        SdkUiInitializer.apiLayer?.config?.primaryColor
                    )
                }
            } else fragment.verifyProgressBar?.visibility = View.GONE
        }
    }

}
