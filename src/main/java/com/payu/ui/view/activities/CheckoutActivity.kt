/*
 * Hosts the payment-option list in one container and reacts to the shared PaymentOptionsViewModel.
 * Its LiveData drives the toolbar amount and cashback text, the progress dialog, bottom sheets,
 * and screens pushed over the list. Every sheet is shown under one tag, so a later hide request
 * can find and dismiss the current one. The activity registers itself as each sheet's listener,
 * which lets it wire the buttons of the inflated layout back to view model calls. The view model
 * is created right after the layout because every observer below depends on it.
 */
package com.payu.ui.view.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.payu.ui.R
import com.payu.ui.model.managers.BottomSheetManager
import com.payu.ui.model.models.FragmentModel
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.view.fragments.PaymentOptionFragment
import com.payu.ui.viewmodel.PaymentOptionsViewModel
import com.payu.ui.viewmodel.ViewModelFactory

// The full checkout: hosts the checkout list and shows the sheets and screens its view model asks for
class CheckoutActivity : AppCompatActivity(), RoundedCornerBottomSheet.OnBottomSheetListener {
    private lateinit var viewModel: PaymentOptionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payu_activity_checkout)
        // The factory gets no argument map, because PaymentOptionsViewModel takes only the
        // application. Fragments that ask ViewModelProvider(requireActivity()) for this class
        // receive this same instance.
        viewModel = ViewModelProvider(this, ViewModelFactory(application))[PaymentOptionsViewModel::class.java]
        findViewById<TextView>(R.id.tvToolbarAmount).text =
            com.payu.ui.model.utils.ViewUtils.getToolbar(this, null).amount
        viewModel.bottomSheetLayout.observe(this) { showBottomSheet(it.first, it.second) }
        // Only content returned by getContentIfNotHandled is loaded, and a null result loads
        // nothing.
        viewModel.fragmentModel.observe(this) { event -> event.getContentIfNotHandled()?.let { loadFragment(it) } }
        viewModel.totalAmount.observe(this) { findViewById<TextView>(R.id.tvToolbarAmount).text = it }
        viewModel.cashbackText.observe(this) { findViewById<TextView>(R.id.tvToolbarCashback).text = it }
        viewModel._showProgress.observe(this) {
            if (it) com.payu.ui.model.utils.ViewUtils.showProgressDialog(this) else com.payu.ui.model.utils.ViewUtils.hideProgressDialog()
        }
        viewModel._hideBottomSheet.observe(this) {
            if (it) (supportFragmentManager.findFragmentByTag("bottomSheetFragment") as? RoundedCornerBottomSheet)?.dismiss()
        }
        // After recreation the fragment manager restores the list fragment itself, so it is added
        // only on a fresh start; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.flCheckoutContainer, PaymentOptionFragment()).commit()
        }
    }

    private fun showBottomSheet(layoutId: Int, manager: BottomSheetManager?) {
        val bottomSheet = RoundedCornerBottomSheet.newInstance(layoutId, manager)
        bottomSheet.setListener(this)
        // The fixed tag is what the _hideBottomSheet observer looks up, so a sheet shown under any
        // other tag would not be dismissed there.
        bottomSheet.show(supportFragmentManager, "bottomSheetFragment")
    }

    private fun loadFragment(model: FragmentModel) {
        // A model without a fragment is ignored. Otherwise the screen is added over the list
        // rather than replacing it, and is put on the back stack under its tag, so back removes it
        // and reveals the list again.
        val fragment = model.fragment ?: return
        supportFragmentManager.beginTransaction()
            .add(R.id.flCheckoutContainer, fragment, model.tag)
            .addToBackStack(model.tag)
            .commit()
    }

    override fun getInflatedView(view: View, roundedCornerBottomSheet: RoundedCornerBottomSheet) {
        // The safe call is used because not every sheet layout contains a close view. Closing
        // refreshes the global vault views before dismissing.
        view.findViewById<View>(R.id.tvSheetClose)?.setOnClickListener {
            viewModel.updateGlobalVaultViews()
            roundedCornerBottomSheet.dismiss()
        }
        // Extra wiring is chosen by the layout the sheet was created with; any other layout gets
        // only the close handler.
        when (roundedCornerBottomSheet.getLayoutId()) {
            R.layout.global_vault_logout_bottomsheet -> {
                view.findViewById<View>(R.id.btnGvLogout).setOnClickListener {
                    roundedCornerBottomSheet.dismiss()
                    // The sheet is dismissed before the logout request is published, so the sheet
                    // is already closing when observers react.
                    viewModel.gvLogout.value = true
                }
                view.findViewById<View>(R.id.tvGvManage).setOnClickListener {
                    roundedCornerBottomSheet.dismiss()
                    viewModel.updateGlobalVaultViews()
                    viewModel.openManageCards.value = true
                }
            }
            R.layout.payu_offer_details_bottomsheet -> {
                // Each offer becomes one line in the form "title: description"; with no offers the
                // text is empty.
                view.findViewById<TextView>(R.id.tvOfferDetailsText).text =
                    viewModel.getOffers().joinToString("\n") { "${it.title}: ${it.description}" }
            }
        }
    }

    override fun bottomSheetAttach() {
    }

    override fun bottomSheetDetach() {
    }

    /**
     * Closing the sheet by any other route refreshes the global vault views, the same as the close
     * button does.
     */
    override fun handleBottomSheetClose() {
        viewModel.updateGlobalVaultViews()
    }
}
