/*
 * Taps the tiles of the checkout's rv_other_options list and checks what each tap leads to: a
 * bottom sheet tagged "PaymentOptionFragment" in checkoutList()'s child fragment manager, another
 * screen, or an error message. The tiles follow the order the tests show for the data standIn()
 * sets up: cards, UPI, a wallet, a bank, net banking, then BNPL. A sheet either takes input or
 * confirms an option, and btnProceed passes the payment on, which the tests read back from
 * api.payments.
 */
package com.payu.ui.view.fragments

import android.content.Context
import android.net.ConnectivityManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.BnplOption
import com.payu.base.models.UPIOption
import com.payu.ui.CheckoutTestSupport.checkoutList
import com.payu.ui.CheckoutTestSupport.click
import com.payu.ui.CheckoutTestSupport.itemAt
import com.payu.ui.CheckoutTestSupport.openCheckout
import com.payu.ui.CheckoutTestSupport.screenTexts
import com.payu.ui.CheckoutTestSupport.standIn
import com.payu.ui.CheckoutTestSupport.texts
import com.payu.ui.R
import com.payu.ui.view.activities.CheckoutActivity
import com.payu.ui.view.customViews.BottomSheet
import com.payu.ui.viewmodel.PaymentOptionsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TilesClickHandlerTest {

    /**
     * Returns null when the tap opened no sheet, because the nullable cast passes a missing
     * fragment through. That null is the expected result for the card tile, the net-banking tile
     * and an offline tap.
     */
    private fun CheckoutActivity.tapTile(position: Int): BottomSheet? {
        click(findViewById<RecyclerView>(R.id.rv_other_options).itemAt(position))
        return checkoutList().childFragmentManager.findFragmentByTag("PaymentOptionFragment") as BottomSheet?
    }

    @Test
    fun upiTileChecksTheIdBeforePaying() {
        val api = standIn()
        val sheet = openCheckout().tapTile(1)!!
        val view = sheet.requireView()
        assertEquals("Enter UPI ID", view.findViewById<EditText>(R.id.etSheetInput).hint.toString())
        // An ID the sheet rejects shows "Enter a valid UPI ID" and passes no payment on, so the
        // sheet checks the ID before paying.
        view.findViewById<EditText>(R.id.etSheetInput).setText("not-an-id")
        click(view.findViewById(R.id.btnProceed))
        assertTrue(view.texts().contains("Enter a valid UPI ID"))
        assertTrue(api.payments.isEmpty())

        view.findViewById<EditText>(R.id.etSheetInput).setText("user@okaxis")
        click(view.findViewById(R.id.btnProceed))
        // Each recorded payment is a pair. The first element carries the payment option and the
        // second carries the toolbar data, whose amount is the order total.
        val (model, toolbar) = api.payments.single()
        assertEquals("user@okaxis", (model!!.paymentOption as UPIOption).vpa)
        assertEquals("500.00", toolbar!!.amount)
    }

    @Test
    fun walletAndBankTilesConfirmThenPay() {
        val api = standIn()
        val activity = openCheckout()
        val wallet = activity.tapTile(2)!!
        // The wallet sheet only confirms. It shows the option's name and type and pays with no
        // input.
        assertTrue(wallet.requireView().texts().containsAll(listOf("PhonePe", "Wallet")))
        click(wallet.requireView().findViewById(R.id.btnProceed))
        assertEquals("PhonePe", api.payments.last().first!!.paymentOption!!.bankName)

        click(activity.tapTile(3)!!.requireView().findViewById(R.id.btnProceed))
        assertEquals("HDFC Bank", api.payments.last().first!!.paymentOption!!.bankName)
    }

    @Test
    fun bnplTileShowsTheNumbersEligibilityAndPaysWithoutCategory() {
        val api = standIn()
        val sheet = openCheckout().tapTile(5)!!
        assertTrue(sheet.requireView().texts().containsAll(listOf("9876543210", "Verified")))
        click(sheet.requireView().findViewById(R.id.btnProceed))
        val option = api.payments.single().first!!.paymentOption as BnplOption
        // The BNPL sheet shows the phone number and its eligibility, and the option is passed on
        // with a null category.
        assertNull(option.category)
    }

    @Test
    fun cardTileOpensTheCardScreenAndListsGoToTheViewModel() {
        standIn()
        val activity = openCheckout()
        // The card tile opens CardsFragment with "initiated_from" set to "Cards" instead of a
        // sheet.
        assertNull(activity.tapTile(0))
        val cards = activity.supportFragmentManager.fragments.filterIsInstance<CardsFragment>().single()
        assertEquals("Cards", cards.requireArguments().getSerializable("initiated_from"))

        // The net-banking tile opens no sheet but records the chosen mode on the activity's view
        // model.
        assertNull(activity.tapTile(4))
        assertEquals("Net Banking", ViewModelProvider(activity)[PaymentOptionsViewModel::class.java].selectedPaymentMode?.name)
    }

    @Test
    fun withoutInternetATileShowsTheNetworkError() {
        val api = standIn()
        val activity = openCheckout()
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Robolectric's ConnectivityManager shadow with no active network reads as offline. The
        // tap then shows an error instead of a sheet and passes no payment on.
        shadowOf(manager).setActiveNetworkInfo(null)
        assertNull(activity.tapTile(2))
        assertTrue(activity.screenTexts().contains("No internet connection"))
        assertTrue(api.payments.isEmpty())
    }
}
