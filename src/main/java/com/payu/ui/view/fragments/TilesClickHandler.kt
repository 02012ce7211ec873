/*
 * Handles taps on payment mode tiles. If the device is offline, it only shows a network error. If
 * online, it logs the tap to two analytics calls and then branches on the tile's payment type.
 * UPI, wallet, net banking and BNPL tiles get a configured bottom sheet; cards open a
 * CardsFragment; any other or missing type goes straight to the activity flow and payment
 * submission. Each sheet's proceed button routes to a private handler, which hides the keyboard,
 * pushes a payment model and toolbar to the shared SdkUiInitializer.apiLayer, and logs a "Tiles
 * Proceed Clicked" event.
 */
package com.payu.ui.view.fragments

import android.os.Bundle
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.payu.base.models.BnplOption
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentModel
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.base.models.UPIOption
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.AnalyticsUtils
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.view.customViews.BottomSheet

// Handles clicks on payment mode tiles: logs analytics and opens the matching bottom sheet or flow
internal class TilesClickHandler(private val fragment: PaymentOptionFragment): (View, PaymentMode, Int) -> Unit {
    /**
     * Being a function type lets this handler be passed wherever a (View, PaymentMode, Int)
     * callback is expected; it simply forwards to onTileClicked.
     */
    override fun invoke(view: View, paymentMode: PaymentMode, position: Int) {
        onTileClicked(view, paymentMode, position)
    }

    /**
     * The safe call on activity means a detached fragment ignores the tap entirely; inside apply,
     * this is the activity.
     */
    fun onTileClicked(view: View, paymentMode: PaymentMode, tilePosition: Int) {
        fragment.activity?.apply {
            if (ViewUtils.isInternetAvailable(this)) {
                // The builder is the receiver of run, so the bare setters below configure it;
                // sheet branches must call build().show() only after all their setters.
                BottomSheet.Builder(fragment.childFragmentManager, fragment.logTag).run {

                    val title = paymentMode.name
                    setTitle(title)
                    val paymentType = paymentMode.type

                    // A tile with no type is logged under the fixed label "Unlock Saved Options";
                    // a typed tile is logged only when getCTANameValueForPaymentType returns a
                    // name.
                    if (paymentType != null) {
                        paymentType.run {
                            AnalyticsUtils.getCTANameValueForPaymentType(this)?.let {
                                // The two logging calls take position and gvDataShown in opposite
                                // argument orders, so keep them matched when editing.
                                AnalyticsUtils.logTilesData(fragment.requireContext(), it, "Tiles View Clicked", fragment.gvDataShown, tilePosition)
                            }
                            AnalyticsUtils.getCTANameValueForPaymentType(this)?.let {
                                AnalyticsUtils.logTilesDataForKibana(fragment.requireContext(), it, "Tiles View Clicked", tilePosition, fragment.gvDataShown)
                            }
                        }
                    } else {
                        AnalyticsUtils.logTilesData(fragment.requireContext(), "Unlock Saved Options", "Tiles View Clicked", fragment.gvDataShown, tilePosition)
                        AnalyticsUtils.logTilesDataForKibana(fragment.requireContext(), "Unlock Saved Options", "Tiles View Clicked", tilePosition, fragment.gvDataShown)
                    }

                    // The type is nullable, so an untyped tile reaches the else branch here after
                    // being logged above.
                    when (paymentType) {
                        PaymentType.UPI -> {
                            // This branch needs optionDetail to hold at least one entry, and the
                            // cast below needs index 0 to be a UPIOption.
                            val paymentOption = paymentMode.optionDetail?.get(0)
                            val drawable = fragment.context?.resources?.let {
                                ResourcesCompat.getDrawable(
                                    it, R.drawable.powered_by_upi, null
                                )
                            }
                            val upiOption = paymentMode.optionDetail?.get(0) as UPIOption

                            // These calls reset the sheet's input: empty header, no VPA error and
                            // an invalid state, while proceed stays enabled.
                            setInputHeader("")
                            setVpaError(null)
                            setValidityState(false)
                            isProceedEnabled = true
                            hint = fragment.context?.getString(R.string.payu_enter_vpa_id)!!
                            setListener(UpiVpaListener(fragment, upiOption))

                            // The lambda receives the tapped view and delegates to
                            // onUpiProceedClick with the UPI option captured when the sheet was
                            // built.
                            setOnProceedClick {
                                this@TilesClickHandler.onUpiProceedClick(fragment, upiOption, tilePosition, it)
                            }
                            // The drawable comes from powered_by_upi and is asserted non-null, so
                            // a missing context here throws.
                            setDrawable(drawable!!)

                            setPaymentOption(paymentOption)
                            setValidateApiListener(fragment)
                            build().show()
                        }

                        // Wallet and net banking share one sheet, which shows the mode's subtitle
                        // and the first option's image.
                        PaymentType.WALLET, PaymentType.NB -> {
                            val paymentOption = paymentMode.optionDetail?.get(0)
                            val subtitle: String? = paymentMode.l1OptionSubText
                            // The subtitle is asserted non-null, so a mode without l1OptionSubText
                            // throws before the sheet is shown.
                            setSubtitle(subtitle!!)
                            setImageUrl(paymentOption?.imageURL)

                            setOnProceedClick {
                                this@TilesClickHandler.onPaymentOptionProceedClick(fragment, paymentOption, paymentMode, tilePosition, it)
                            }

                            setPaymentOption(paymentOption)
                            setValidateApiListener(fragment)
                            build().show()
                        }

                        PaymentType.BNPL -> {
                            // Index 0 must be a BnplOption, or the cast fails.
                            val paymentOption = paymentMode.optionDetail?.get(0) as BnplOption
                            // The number, validity, image, listener and proceed action are set
                            // only when the view model has a card number and the option has an
                            // image URL; otherwise the sheet still shows with just the option and
                            // listeners.
                            fragment.viewModel?.cardNumber?.let { cardNumber ->
                                paymentOption.imageURL?.let { imageUrl ->
                                    val isValid = paymentOption.isEligible == true
                                    setNumber(cardNumber)
                                    setShowCardNumber(true)
                                    setValidityState(isValid)
                                    // Only isEligible == true enables proceed; false and null both
                                    // disable it.
                                    isProceedEnabled = paymentOption.isEligible == true
                                    setImageUrl(imageUrl)
                                    setListener(
                                        BnplOptionListener(
                                            fragment, paymentOption
                                        )
                                    )
                                    setOnProceedClick {
                                        this@TilesClickHandler.onBnplProceedClick(fragment, paymentMode, tilePosition, it)
                                    }
                                }
                            }

                            setPaymentOption(paymentOption)
                            setValidateApiListener(fragment)
                            // Of the sheets built here, only BNPL registers the fragment as an
                            // offer apply listener.
                            setOfferApplyListener(fragment)

                            build().show()
                        }

                        PaymentType.CARD -> {
                            // Cards open a full fragment rather than a sheet; the "initiated_from"
                            // argument is set to "Cards" before the view model loads it.
                            val cardsFragment = CardsFragment()
                            val bundle = Bundle()
                            bundle.putSerializable(
                                "initiated_from",
                                "Cards"
                            )
                            cardsFragment.arguments = bundle
                            fragment.viewModel?.loadFragment(cardsFragment, null, null)
                        }
                        else -> {
                            // The activity flow is started before the payment is submitted.
                            fragment.viewModel?.startActivityFlow(fragment.requireActivity())
                            fragment.viewModel?.submitPayment()
                        }
                    }
                }
            } else {
                // Here this is the activity from the enclosing apply.
                ViewUtils.showNetworkError(this)
            }
        }
    }

    private fun onPaymentOptionProceedClick(
        fragment: PaymentOptionFragment,
        paymentOption: PaymentOption?,
        paymentMode: PaymentMode,
        tilePosition: Int,
        view: View
    ) {
        // The keyboard is hidden first so that it does not cover the next screen.
        ViewUtils.hideSoftKeyboard(fragment.requireActivity())
        paymentOption?.let {
            // The payment state is updated only when both the option and the model built from it
            // are non-null; the analytics below run either way.
            val paymentModel = Utils.getPaymentModel(paymentOption, null)
            if (paymentModel != null) {
                val apiLayer = SdkUiInitializer.apiLayer
                apiLayer?.updatePaymentState(
                    paymentModel, ViewUtils.getToolbar(
                        fragment
                            .requireContext(), paymentOption.additionalCharge
                    )
                )
            }
        }
        // This handler logs under the mode's own type, whereas the BNPL and UPI handlers use fixed
        // types.
        paymentMode.apply {
            this.type?.let {
                AnalyticsUtils.getCTANameValueForPaymentType(it)?.let {
                    AnalyticsUtils.logTilesData(fragment.requireContext(),
                        it, "Tiles Proceed Clicked", fragment.gvDataShown, tilePosition)
                    AnalyticsUtils.logTilesDataForKibana(fragment.requireContext(),
                        it, "Tiles Proceed Clicked", tilePosition, fragment.gvDataShown)
                }
            }
        }
    }

    /**
     * Handles the proceed button click for BNPL (Buy Now Pay Later) payment option.
     * Updates the payment state and logs analytics data.
     */
    private fun onBnplProceedClick(fragment: PaymentOptionFragment, paymentMode: PaymentMode, position: Int, view: View) {
        ViewUtils.hideSoftKeyboard(fragment.requireActivity())

        val paymentOption = paymentMode.optionDetail?.get(0)

        // Clearing category changes the option object stored in paymentMode.optionDetail, so later
        // reads of it also see null, and it happens before the payment model is built.
        paymentOption.apply {
            this?.category = null
        }
        paymentOption?.let {
            val paymentModel: PaymentModel? = Utils.getPaymentModel(paymentOption, null)
            paymentModel?.let {
                val apiLayer = SdkUiInitializer.apiLayer
                apiLayer?.updatePaymentState(
                    paymentModel,
                    ViewUtils.getToolbar(fragment.requireContext(), paymentOption.additionalCharge)
                )
            }
        }
        // Log analytics data for BNPL option
        AnalyticsUtils.getCTANameValueForPaymentType(PaymentType.BNPL)?.let {
            // The log name is always the BNPL one, whatever the mode's type field holds.
            AnalyticsUtils.logTilesData(fragment.requireContext(), it, "Tiles Proceed Clicked", fragment.gvDataShown, position)
            AnalyticsUtils.logTilesDataForKibana(
                fragment.requireContext(),
                it,
                "Tiles Proceed Clicked",
                position,
                fragment.gvDataShown
            )
        }
    }

    /**
     * Handles the proceed button click for UPI payment option.
     * Updates the payment state and logs analytics data.
     */
    private fun onUpiProceedClick(fragment: PaymentOptionFragment, upiOption: UPIOption, position: Int, view: View) {
        ViewUtils.hideSoftKeyboard(fragment.requireActivity())
        // Unlike the other proceed handlers, there is no null check here: the model from
        // getPaymentModel is passed straight to updatePaymentState.
        val apiLayer = SdkUiInitializer.apiLayer
        apiLayer?.updatePaymentState(
            Utils.getPaymentModel(upiOption, null),
            ViewUtils.getToolbar(fragment.requireContext(), upiOption.additionalCharge)
        )

        // Log analytics data for UPI option
        AnalyticsUtils.getCTANameValueForPaymentType(PaymentType.UPI)?.let {
            // The UPI proceed is logged under the fixed UPI type, with the same two-call pattern
            // as the other handlers.
            AnalyticsUtils.logTilesData(fragment.requireContext(), it, "Tiles Proceed Clicked", fragment.gvDataShown, position)
            AnalyticsUtils.logTilesDataForKibana(
                fragment.requireContext(),
                it,
                "Tiles Proceed Clicked",
                position,
                fragment.gvDataShown
            )
        }
    }
}
