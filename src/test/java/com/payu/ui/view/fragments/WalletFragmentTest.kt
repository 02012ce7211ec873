/*
 * Opens WalletFragment directly through PaymentOptionsViewModel.loadFragment with a PaymentModel
 * argument, then types into etPhone and checks what is shown, what is validated and what payment
 * is passed on. The PaymentState in that argument chooses the flow. MobileEligibility takes a
 * wallet phone number, while VpaAndMobileEligibility takes either a phone number or a UPI ID and
 * switches state when an ID is paid. Some fragment callbacks (onFocusChange, onActivityResult) and
 * WalletViewModel's LiveData are called by hand. The outcome is read from on-screen texts and from
 * the payments recorded by the object standIn() returns.
 */
package com.payu.ui.view.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.credentials.Credential
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentFlowState
import com.payu.base.models.PaymentModel
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentState
import com.payu.base.models.PaymentType
import com.payu.base.models.SelectedOfferInfo
import com.payu.base.models.UPIOption
import com.payu.ui.CheckoutTestSupport.click
import com.payu.ui.CheckoutTestSupport.idle
import com.payu.ui.CheckoutTestSupport.itemAt
import com.payu.ui.CheckoutTestSupport.openCheckout
import com.payu.ui.CheckoutTestSupport.screenTexts
import com.payu.ui.CheckoutTestSupport.standIn
import com.payu.ui.CheckoutTestSupport.texts
import com.payu.ui.R
import com.payu.ui.view.activities.CheckoutActivity
import com.payu.ui.view.customViews.OfferAppliedDialog
import com.payu.ui.viewmodel.Event
import com.payu.ui.viewmodel.PaymentOptionsViewModel
import com.payu.ui.viewmodel.WalletViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class WalletFragmentTest {

    /**
     * Wraps the state in a new PaymentFlowState and sends it with the option as a Parcelable under
     * "paymentModel". The fragment is loaded with the tag "WalletFragment", and the method idles
     * before returning so the view exists.
     */
    private fun CheckoutActivity.openWallet(option: PaymentOption, state: PaymentState): WalletFragment {
        val fragment = WalletFragment()
        fragment.arguments = Bundle().apply {
            putParcelable("paymentModel", PaymentModel(PaymentFlowState().apply { paymentState = state }, option))
        }
        ViewModelProvider(this)[PaymentOptionsViewModel::class.java].loadFragment(fragment, "WalletFragment", null)
        idle()
        return fragment
    }

    /**
     * A UPI option whose name, pg and bankCode are all "UPI" and whose category is left unset.
     */
    private fun upi() = UPIOption().apply {
        bankName = "UPI"
        paymentType = PaymentType.UPI
        otherParams = hashMapOf<String, Any?>("pg" to "UPI", "bankCode" to "UPI")
    }

    /**
     * Idles after setting the text, so anything the change posts has run before the next check.
     */
    private fun WalletFragment.type(text: String) {
        requireView().findViewById<EditText>(R.id.etPhone).setText(text)
        idle()
    }

    /**
     * True only when the view and all its ancestors are visible and attached, and it is also
     * enabled. A visible but disabled button counts as not shown.
     */
    private fun WalletFragment.shown(id: Int) = requireView().findViewById<View>(id).run { isShown && isEnabled }

    @Test
    fun walletNumberIsCheckedVerifiedAndPaidWith() {
        val api = standIn()
        val activity = openCheckout()
        val wallet = activity.openWallet(api.paymentModes[2].optionDetail!![0], PaymentState.MobileEligibility)
        val view = wallet.requireView()
        assertTrue(view.texts().containsAll(listOf("PhonePe", "Phone number linked to PhonePe", "9876543210")))

        // Verify stays hidden for an empty field and for five digits. Only losing focus on a short
        // number shows the error, and Pay stays off.
        wallet.type("")
        assertFalse(wallet.shown(R.id.tvVerifyNumber))
        wallet.type("98765")
        assertFalse(wallet.shown(R.id.tvVerifyNumber))
        wallet.onFocusChange(view.findViewById(R.id.etPhone), false)
        idle()
        assertEquals("Enter a valid phone number", view.findViewById<TextView>(R.id.tvVerifiedText).text.toString())
        assertFalse(wallet.shown(R.id.btnPay))

        // A ten-digit number brings Verify back. Verifying shows "Verified", enables Pay, and
        // leaves the save switch ticked by default.
        wallet.type("9123456780")
        click(view.findViewById(R.id.tvVerifyNumber))
        assertTrue(view.texts().contains("Verified"))
        assertTrue(wallet.shown(R.id.btnPay) && view.findViewById<CheckBox>(R.id.switchSaveCard).isChecked)
        // The payment carries the typed number. quickPayTxn is true because save was ticked, and
        // the flow state stays MobileEligibility.
        click(view.findViewById(R.id.btnPay))
        val paid = api.payments.single().first!!
        assertEquals("9123456780", paid.paymentOption!!.phoneNumber)
        assertTrue(paid.paymentOption!!.quickPayTxn)
        assertEquals(PaymentState.MobileEligibility, paid.paymentFlowState!!.paymentState)
        assertEquals("unpaid", api.paymentStatus())
    }

    @Test
    fun upiIdTakesAHandleChipValidatesTheOfferAndPays() {
        val api = standIn()
        // The UPI offer is chosen before opening. Typing a phone number shows rlGpayMessage,
        // validates the offer (OfferAppliedDialog) and shows its "50 off on UPI" text.
        InternalConfig.userSelectedOfferInfo = api.offers.first { it.offerKey == "UPI50" }
        val activity = openCheckout()
        val wallet = activity.openWallet(upi(), PaymentState.VpaAndMobileEligibility)
        val view = wallet.requireView()
        wallet.type("9123456780")
        assertTrue(view.findViewById<View>(R.id.rlGpayMessage).isShown)
        assertTrue(ShadowDialog.getLatestDialog() is OfferAppliedDialog)
        assertTrue(view.texts().contains("50 off on UPI"))

        // A partial handle after "@" lists the handle chips that start with it. Picking the second
        // chip replaces the typed handle with "@okicici" and hides the chips.
        wallet.type("john@ok")
        val chips = view.findViewById<RecyclerView>(R.id.list)
        assertEquals(listOf("@okhdfcbank", "@okicici", "@oksbi", "@okaxis"), (0 until 4).map { chips.itemAt(it).texts().single() })
        click(chips.itemAt(1))
        assertEquals("john@okicici", view.findViewById<EditText>(R.id.etPhone).text.toString())
        assertFalse(chips.isShown)
        click(view.findViewById(R.id.tvVerifyNumber))
        // Unticking save makes quickPayTxn false. Paying with an ID switches the flow state to
        // VPAEligibility, unlike the phone-number case above.
        view.findViewById<CheckBox>(R.id.switchSaveCard).isChecked = false
        click(view.findViewById(R.id.btnPay))
        val paid = api.payments.single().first!!
        assertEquals("john@okicici", (paid.paymentOption as UPIOption).vpa)
        assertFalse(paid.paymentOption!!.quickPayTxn)
        assertEquals(PaymentState.VPAEligibility, paid.paymentFlowState!!.paymentState)
    }

    @Test
    fun phoneHintIsAskedOnceAndItsNumberFillsTheField() {
        standIn()
        val activity = openCheckout()
        val wallet = activity.openWallet(upi(), PaymentState.VpaAndMobileEligibility)
        // Opening the UPI flow asks for the phone hint, and WalletViewModel marks it as shown so
        // it is asked only once. A result with request code 1000, RESULT_OK and a Credential whose
        // id starts with "+91" fills the field with the ten digits after that prefix, and Verify
        // appears.
        assertTrue(ViewModelProvider(wallet)[WalletViewModel::class.java].isHintRequestShown)
        wallet.onActivityResult(1000, Activity.RESULT_OK,
            Intent().putExtra(Credential.EXTRA_KEY, Credential.Builder("+919123456780").build()))
        idle()
        assertEquals("9123456780", wallet.requireView().findViewById<EditText>(R.id.etPhone).text.toString())
        assertTrue(wallet.shown(R.id.tvVerifyNumber))
    }

    @Test
    fun noInternetSaysSoUntilTheConnectionIsBack() {
        val api = standIn()
        val activity = openCheckout()
        val wallet = activity.openWallet(api.paymentModes[2].optionDetail!![0], PaymentState.MobileEligibility)
        val connectivity = shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Offline, Pay shows "No internet connection" and no payment is passed on.
        connectivity.setActiveNetworkInfo(null)
        click(wallet.requireView().findViewById(R.id.btnPay))
        assertTrue(activity.screenTexts().contains("No internet connection"))
        assertTrue(api.payments.isEmpty())

        // A connected Wi-Fi network plus the CONNECTIVITY_ACTION broadcast clears the message once
        // idle() has run. The network state alone is not enough, because the fragment reacts to
        // the broadcast.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        @Suppress("DEPRECATION")
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        assertFalse(activity.screenTexts().contains("No internet connection"))
    }

    @Test
    fun failedOfferSaysItsReasonBeforeItIsCleared() {
        val api = standIn()
        val activity = openCheckout()
        val wallet = activity.openWallet(api.paymentModes[2].optionDetail!![0], PaymentState.MobileEligibility)
        // The reason must be on selectedOfferInfo before the event fires. Handling Event(true)
        // shows that reason and then sets selectedOfferInfo to null.
        InternalConfig.selectedOfferInfo = SelectedOfferInfo().apply { failureReason = "Only on HDFC cards" }
        ViewModelProvider(wallet)[WalletViewModel::class.java].offerFailureEvent.value = Pair(Event(true), null)
        idle()
        assertTrue(activity.screenTexts().contains("Only on HDFC cards"))
        assertNull(InternalConfig.selectedOfferInfo)
    }
}
