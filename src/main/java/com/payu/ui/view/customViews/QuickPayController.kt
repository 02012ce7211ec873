/*
 * Runs a quick-pay bottom sheet over a host activity. Creating the controller gets a view model,
 * subscribes to its events and shows the first sheet right away. The sheet's adapter calls back
 * here to pay, open full checkout or validate an offer. The view model posts navigation events,
 * and this controller turns them into fragment transactions, a secondary sheet shown and
 * dismissed, progress dialogs and list refreshes. A local stack of fragment models mirrors the
 * fragments it adds and is handed to the view model on back and confirm actions.
 */
package com.payu.ui.view.customViews

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOption
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.adapters.OnQuickOptionAdapterListener
import com.payu.ui.model.adapters.QuickPayAdapter
import com.payu.ui.model.listeners.ValidateOfferResultListener
import com.payu.ui.model.managers.BottomSheetManager
import com.payu.ui.model.models.FragmentModel
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.view.activities.CheckoutActivity
import com.payu.ui.viewmodel.Event
import com.payu.ui.viewmodel.QuickPayViewModel
import java.util.Stack

class QuickPayController(
    val activity: FragmentActivity,
    val quickPayList: ArrayList<PaymentMode>
) : RoundedCornerBottomSheet.OnBottomSheetListener, OnQuickOptionAdapterListener,
    ValidateOfferResultListener {
    var viewModel: QuickPayViewModel? = null

    var quickPayAdapter: QuickPayAdapter? = null

    var quickPayBottomSheet: RoundedCornerBottomSheet? = null
    var optionsBottomSheet: RoundedCornerBottomSheet? = null

    /**
     * The current time is appended so each controller instance shows its sheet under its own
     * fragment tag.
     */
    val tag = QuickPayController::class.java.simpleName + System.currentTimeMillis()
    /**
     * Pushed in showFragment and popped in onPopBack, in step with the fragment manager's back
     * stack. It is passed to the view model whenever back or confirm is pressed.
     */
    var backStack: Stack<FragmentModel> = Stack()
    var currentFragment: Fragment? = null

    // Once a secondary sheet has been requested, inflated views get the confirmation buttons
    var sheetShown: Boolean = false
    /**
     * Keeps the listener from the latest validate call; onOfferValidated reports success to it.
     */
    var offerValidateListener: ValidateOfferResultListener? = null

    init {
        // The view model is keyed by this controller's toString() rather than by class alone. Each
        // controller therefore asks the activity's store for its own instance instead of one
        // shared per class.
        viewModel = androidx.lifecycle.ViewModelProvider(activity, com.payu.ui.viewmodel.ViewModelFactory(activity.application))[toString(), QuickPayViewModel::class.java]
        observeViewModel()
        quickPayBottomSheet = RoundedCornerBottomSheet.newInstance(R.layout.payu_quick_pay_bottomsheet)
        quickPayBottomSheet?.setListener(this)
        // The listener is set before show, so getInflatedView for this sheet reaches this
        // controller.
        quickPayBottomSheet?.show(activity.supportFragmentManager, tag)
    }

    fun observeViewModel() {
        viewModel?.showOfferAppliedDialog?.observe(activity, androidx.lifecycle.Observer {
            onOfferValidated(it)
        })

        viewModel?.showProgressDialog?.observe(activity, androidx.lifecycle.Observer {
            onProgressChanged(it)
        })
        viewModel?.addFragment?.observe(activity, androidx.lifecycle.Observer {
            showFragment(it)
        })
        viewModel?.removeFragment?.observe(activity, androidx.lifecycle.Observer {
            onFragmentRemoved(it)
        })
        viewModel?.openCheckoutScreen?.observe(activity, androidx.lifecycle.Observer {
            openCheckout(it)
        })
        viewModel?.showBottomSheet?.observe(activity, androidx.lifecycle.Observer {
            showSheet(it)
        })
        viewModel?.dismissQuickPaySheet?.observe(activity, androidx.lifecycle.Observer {
            dismissQuickPaySheet(it)
        })
        viewModel?.dismissOptionsSheet?.observe(activity, androidx.lifecycle.Observer {
            dismissOptionsSheet(it)
        })
        viewModel?.refreshQuickPayOptions?.observe(activity, androidx.lifecycle.Observer {
            refreshAdapter(it)
        })
        viewModel?.popBackStack?.observe(activity, androidx.lifecycle.Observer {
            onPopBack(it)
        })
    }

    /**
     * Both sheets use this controller as listener, and sheetShown decides the layout. While it is
     * false the quick-pay list is wired up; once showSheet sets it, every later inflation gets the
     * confirmation buttons.
     */
    override fun getInflatedView(view: View, roundedCornerBottomSheet: RoundedCornerBottomSheet) {
        if (sheetShown)
            setupButtons(view)
        else {
            val rvMain = view.findViewById<RecyclerView>(R.id.rv_main)
            val ivClose = view.findViewById<ImageView>(R.id.ivClose)

            // The sheet is not cancelable, so an outside tap does not close it and the back key is
            // handled only by the view model.
            roundedCornerBottomSheet.isCancelable = false
            roundedCornerBottomSheet.dialog?.setOnKeyListener { dialogInterface, keycode, keyEvent ->
                if (keycode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_DOWN)
                    viewModel?.onBackPressed(backStack)
                // Returns false for every key, so no key event is consumed here.
                false
            }

            quickPayAdapter = QuickPayAdapter(quickPayList, this)
            rvMain.adapter = quickPayAdapter
            rvMain.layoutManager = LinearLayoutManager(rvMain.context)

            ivClose.setOnClickListener {
                onBackClicked(it)
            }
        }
    }

    /**
     * Logs the tapped position and payment type, then hands the option to the API layer as a
     * quick-pay payment. The sheet is dismissed even when the view model is null and nothing was
     * submitted.
     */
    override fun makePayment(paymentOption: PaymentOption, position: Int) {
        AnalyticsUtils.logProceedToPayFromQuickPay(
            activity,
            position,
            "${paymentOption.paymentType}",
            paymentOption.bankName
        )
        if (viewModel != null) {
            // The flag is set on the option before it is converted, so the object given to
            // getPaymentModel already carries it.
            paymentOption.quickPayTxn = true
            val paymentModel = Utils.getPaymentModel(paymentOption, null)
            SdkUiInitializer.apiLayer?.updatePaymentState(
                paymentModel,
                ViewUtils.getToolbar(
                    activity,
                    paymentOption.additionalCharge
                )
            )
        }
        quickPayBottomSheet?.dismiss()
    }

    override fun otherOptionClicked() {
        AnalyticsUtils.logOtherFromQuickPay(activity)
        // Routed through the view model's LiveData; the observer's openCheckout does the dismiss
        // and the launch.
        viewModel?.openCheckoutScreen?.setValue(Event(true))
    }

    override fun showOfferView(showOffer: Boolean) {
        // The showOffer argument is ignored; an offer-applied event with true is always posted.
        viewModel?.showOfferAppliedDialog?.setValue(Event(true))
    }

    override fun validate(
        paymentOption: PaymentOption,
        onValidateOfferResultListener: ValidateOfferResultListener
    ) {
        // The listener is stored before the checks below. If the category is null, it is kept but
        // never notified.
        offerValidateListener = onValidateOfferResultListener
        val bankCode = Utils.getValueFromPaymentOption(
            "bankCode", paymentOption.otherParams as? HashMap<*, *>
        ).toString()
        val paymentCategory =
            Utils.getCategoryForOffer(paymentOption.paymentType?.name)
        val quickPayViewModel = viewModel
        // The request goes out only when both the view model and a category for the payment type
        // exist. The view model itself receives the validation result.
        if (quickPayViewModel != null && paymentCategory != null) {
            quickPayViewModel.showProgressDialog?.setValue(Event(true))
            SdkUiInitializer.apiLayer?.validateOfferDetails(
                paymentCategory,
                null,
                bankCode,
                null,
                quickPayViewModel
            )
        }
    }

    private fun onOfferValidated(event: Event<*>) {
        // Acts only when the event's unhandled content is true: it tells the stored listener and
        // shows the offer dialog.
        if (event.getContentIfNotHandled() == true) {
            offerValidateListener?.onValidateOfferResponse(true)
            OfferAppliedDialog(activity).show()
        }
    }

    private fun onProgressChanged(event: Event<*>) {
        // Any other content, including an event already handled, takes the else branch and hides
        // the dialog.
        if (event.getContentIfNotHandled() == true) {
            ViewUtils.showProgressDialog(activity)
        } else {
            ViewUtils.hideProgressDialog()
        }
    }

    /**
     * The argument is ignored. Pending transactions run at once so the fragment is gone before the
     * reference is cleared. The local backStack is not popped here.
     */
    private fun onFragmentRemoved(removed: Boolean) {
        currentFragment?.let { f ->
            activity.supportFragmentManager.beginTransaction().remove(f).commit()
        }
        activity.supportFragmentManager.executePendingTransactions()
        currentFragment = null
    }

    private fun onOtherOptionTapped(view: View) {
        viewModel?.dismissOptionsSheet?.value = true
    }

    private fun openCheckout(event: Event<*>) {
        quickPayBottomSheet?.dismiss()
        // Clears the selected offer before leaving, so checkout does not start with an offer
        // chosen from the quick-pay flow.
        InternalConfig.selectedOfferInfo = null
        Intent(activity, CheckoutActivity::class.java).also {
            activity.startActivityForResult(it, 102)
        }
    }

    private fun onBackClicked(view: View) {
        viewModel?.onBackPressed(backStack)
    }

    private fun onCancelClicked(view: View) {
        viewModel?.onYesClicked(backStack)
    }

    /**
     * Attaches a back-press handler to the model and pushes it on the local stack. The fragment is
     * then added over the activity's content view and onto the manager's back stack, so onPopBack
     * can reverse it. The !! throws if the model carries no fragment.
     */
    private fun showFragment(model: FragmentModel) {
        currentFragment = model.fragment

        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        model.handleBackPress = FragmentBackPressHandler(model)
        backStack.add(model)
        fragmentTransaction
            .add(android.R.id.content, model.fragment!!, model.tag)
            .addToBackStack(null)
            .commit()
        activity.supportFragmentManager.executePendingTransactions()
    }

    private fun showSheet(data: Pair<*, *>) {
        // Set before the sheet is created, so its inflation goes to setupButtons rather than the
        // list setup.
        sheetShown = true
        optionsBottomSheet =
            (data.second as BottomSheetManager?)?.let { manager ->
                RoundedCornerBottomSheet.newInstance(data.first as Int, manager)
            }

        if (optionsBottomSheet == null)
            optionsBottomSheet = RoundedCornerBottomSheet.newInstance(data.first as Int)

        optionsBottomSheet?.setListener(this)
        optionsBottomSheet?.show(activity.supportFragmentManager, "bottomSheetFragment")
    }

    private fun dismissOptionsSheet(dismiss: Boolean) {
        optionsBottomSheet?.dismiss()
    }

    private fun dismissQuickPaySheet(dismiss: Boolean) {
        quickPayBottomSheet?.dismiss()
    }

    /**
     * The adapter shares quickPayList by reference, so a full refresh shows any change made to
     * that list.
     */
    private fun refreshAdapter(event: Event<*>) {
        quickPayAdapter?.notifyDataSetChanged()
    }

    private fun onPopBack(pop: Boolean) {
        // Pops the fragment manager and the local stack together. The empty check keeps Stack.pop
        // from throwing when nothing was pushed.
        if (pop) {
            activity.supportFragmentManager.popBackStack()
            if (!backStack.isEmpty())
                backStack.pop()
            currentFragment = null
        }
    }

    /**
     * Colours the No button from the config, with one_payu_colorPrimary as the fallback resource.
     * No dismisses the options sheet through the view model, and Yes passes the back stack to
     * onYesClicked.
     */
    fun setupButtons(view: View?) {
        val btnNo = view?.findViewById<Button>(R.id.btnNo)

        // A plain let, not ?.let, so this runs even when the config colour is null and passes null
        // through.
        SdkUiInitializer.apiLayer?.config?.primaryColor.let {
            ViewUtils.updateBackgroundColor(
                activity,
                btnNo,
                it,
                R.color.one_payu_colorPrimary
            )
        }

        SdkUiInitializer.apiLayer?.config?.baseTextColor.let {
            ViewUtils.updateButtonTextColor(
                btnNo,
                it,
            )
        }

        btnNo?.setOnClickListener {
            onOtherOptionTapped(it)
        }

        val tvYes = view?.findViewById<TextView>(R.id.tvYes)
        tvYes?.setOnClickListener {
            onCancelClicked(it)
        }
    }

    override fun bottomSheetAttach() {
    }

    override fun bottomSheetDetach() {
    }

    override fun handleBottomSheetClose() {

    }

    /**
     * Left empty; offer results reach the adapter's listener through onOfferValidated instead.
     */
    override fun onValidateOfferResponse(isOfferValid: Boolean) {
    }
}
