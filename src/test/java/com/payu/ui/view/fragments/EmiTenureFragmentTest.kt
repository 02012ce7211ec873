/*
 * Tests EmiTenureFragment opened from the other options list over stubs/payucore/emi.json. It
 * covers card EMI with a tenure chosen from a bottom sheet and a save-card nudge, the inputs each
 * row asks for, and cardless EMI with mobile and PAN checks. It also covers offer recalculation
 * and removal, and a recreated view opening a single sheet. Each test goes through openEmi, which
 * sets the global offer state before the checkout opens. The tests then drive the screen with
 * type, pickTenure and pay, and read payments back from the API layer.
 */
package com.payu.ui.view.fragments

import android.os.SystemClock
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.EMIOption
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentState
import com.payu.ui.CheckoutTestSupport.click
import com.payu.ui.CheckoutTestSupport.idle
import com.payu.ui.CheckoutTestSupport.itemAt
import com.payu.ui.CheckoutTestSupport.openCheckout
import com.payu.ui.CheckoutTestSupport.standIn
import com.payu.ui.CheckoutTestSupport.texts
import com.payu.ui.R
import com.payu.ui.model.utils.MultipleClickHandler
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.view.activities.CheckoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import payucore.StandInApiLayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EmiTenureFragmentTest {

    // A pay tap of an earlier test must not hold back this one's (the guard keeps its time statically)
    @Before
    fun forgetLastClick() {
        MultipleClickHandler::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    // Opens the checkout over stubs/payucore/emi.json and taps the EMI list at that position
    private fun openEmi(position: Int, offer: String? = null, edit: (StandInApiLayer) -> Unit = {}): Pair<CheckoutActivity, EmiTenureFragment> {
        // edit runs on the layer before the checkout opens, so any change it makes to the modes
        // shapes the lists.
        val api = standIn("stubs/payucore/emi.json").also(edit)
        // InternalConfig keeps both offer fields between tests, so each is set here: the EMI offer
        // to null and the selected offer to the matching one.
        InternalConfig.emiOfferInfo = null
        InternalConfig.userSelectedOfferInfo = api.offers.firstOrNull { it.offerKey == offer }
        val activity = openCheckout()
        click(activity.findViewById<RecyclerView>(R.id.rv_other_options).itemAt(position))
        // single() requires exactly one EmiTenureFragment after the tap.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<EmiTenureFragment>().single()
    }

    private fun CheckoutActivity.sheet() =
        supportFragmentManager.fragments.filterIsInstance<RoundedCornerBottomSheet>().lastOrNull { it.isAdded }

    // Types each key at the cursor, as a keyboard does
    private fun View.type(id: Int, keys: String) {
        val field = findViewById<EditText>(id)
        keys.forEach { field.text.insert(field.selectionStart.coerceAtLeast(0), it.toString()) }
        idle()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    // Picks the tenure at that row of the sheet the installment field opens
    private fun CheckoutActivity.pickTenure(view: View, row: Int) {
        click(view.findViewById(R.id.clEmiInstallment))
        click(sheet()!!.requireView().findViewById<RecyclerView>(R.id.rvEmiTenures).itemAt(row))
    }

    private fun pay(view: View) {
        // Each pay tap lands two seconds after anything before it on the system clock, so several
        // pay taps in one test all count; the first test expects three payments.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        click(view.findViewById(R.id.btnPay))
    }

    @Test
    fun cardTenurePickedFromTheSheetPaysWithAndWithoutSavingTheCard() {
        val (activity, fragment) = openEmi(1)
        // The same layer that standIn() set up, read back from SdkUiInitializer.
        val api = com.payu.ui.SdkUiInitializer.apiLayer as payucore.StandInApiLayer
        val view = fragment.requireView()
        assertEquals("HDFC Bank", view.text(R.id.tvFooterEmiName))
        // The instalment picker stays disabled until the card and expiry are filled in, and pay
        // stays disabled until a tenure is chosen.
        assertFalse(view.findViewById<View>(R.id.clEmiInstallment).isEnabled)
        view.type(R.id.et_add_card, "4111111111111111")
        view.type(R.id.etExpiry, "1230")
        assertEquals("4111 1111 1111 1111", view.text(R.id.et_add_card))
        assertTrue(view.findViewById<View>(R.id.clEmiInstallment).isEnabled)
        assertFalse(view.findViewById<View>(R.id.btnPay).isEnabled)

        activity.pickTenure(view, 1)
        assertNull(activity.sheet())
        assertEquals("₹519.13 x 6 months", view.text(R.id.tvEmiInstallment))
        // 519.13 x 6 = 3114.78, which is 114.78 over 3000; the processing fee is shown separately.
        assertTrue(view.texts().containsAll(listOf("Total ₹3114.78 (interest ₹114.78)", "Processing fee ₹199.00")))
        assertTrue(view.findViewById<View>(R.id.btnPay).isEnabled)

        pay(view)
        // The first pay tap does not pay yet; it opens the save-card nudge.
        val nudge = activity.sheet()!!.requireView()
        assertEquals("Save card and pay", nudge.text(R.id.btnSaveCardNudgePayNow))
        click(nudge.findViewById(R.id.tvContinueWithoutSaving))
        assertNull(activity.sheet())
        val (model, _) = api.payments.single()
        val option = model!!.paymentOption as EMIOption
        assertEquals(6, option.months)
        assertEquals(PaymentState.CardTenureEligibility, model.paymentFlowState!!.paymentState)
        // Only the card fields and the save choice are compared, so pg and bankCode are left out
        // of the match.
        assertEquals(mapOf("cardNumber" to "4111111111111111", "expiryMonth" to "12", "expiryYear" to "2030", "shouldSaveCard" to false),
            (option.otherParams as Map<*, *>).filterKeys { it != "pg" && it != "bankCode" })

        pay(view)
        click(activity.sheet()!!.requireView().findViewById(R.id.btnSaveCardNudgePayNow))
        assertEquals(true, (api.payments.last().first!!.paymentOption!!.otherParams as Map<*, *>)["shouldSaveCard"])
        // With the save switch already on, the pay tap records the third payment without any nudge
        // to answer.
        view.findViewById<CheckBox>(R.id.switchSaveCard).isChecked = true
        pay(view)
        assertEquals(3, api.payments.size)
    }

    @Test
    fun eachStateAsksForItsOwnInputs() {
        // Inputs are checked in this order, so each expected list below must follow the same
        // order.
        val inputs = listOf(R.id.et_add_card, R.id.etExpiry, R.id.etEmiMobile, R.id.etPan, R.id.rlSwitchSaveCard)
        val expected = mapOf(
            2 to listOf(R.id.et_add_card, R.id.etEmiMobile),
            3 to listOf(R.id.et_add_card, R.id.etExpiry, R.id.etEmiMobile, R.id.rlSwitchSaveCard),
            4 to listOf(R.id.etEmiMobile, R.id.etPan),
            5 to listOf(R.id.et_add_card)
        )
        // Each row opens a fresh checkout, and its screen holds only that row's inputs: row 4 asks
        // for mobile and PAN, and row 5 for the card number alone.
        expected.forEach { (position, ids) ->
            val view = openEmi(position).second.requireView()
            assertEquals("row $position", ids, inputs.filter { view.findViewById<View>(it) != null })
        }
    }

    @Test
    fun cardlessEmiChecksTheMobileAndPanBeforePaying() {
        val (activity, fragment) = openEmi(4)
        val api = com.payu.ui.SdkUiInitializer.apiLayer as payucore.StandInApiLayer
        val view = fragment.requireView()
        // The mobile field is prefilled. 1234567890 is refused and keeps the tenure picker
        // disabled, while 9123456780 is accepted.
        assertEquals("9876543210", view.text(R.id.etEmiMobile))
        view.findViewById<EditText>(R.id.etEmiMobile).setText("1234567890")
        idle()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.layoutVerifyError).visibility)
        assertEquals("Enter a valid mobile number", view.text(R.id.tvVerifyError))
        assertFalse(view.findViewById<View>(R.id.clEmiInstallment).isEnabled)
        view.findViewById<EditText>(R.id.etEmiMobile).setText("9123456780")
        idle()
        assertEquals(View.GONE, view.findViewById<View>(R.id.layoutVerifyError).visibility)

        activity.pickTenure(view, 0)
        view.type(R.id.etPan, "abcde12345")
        // A lowercase PAN turns the label into the error and keeps pay disabled, and the uppercase
        // PAN restores the label.
        assertEquals("Enter a valid PAN", view.text(R.id.tvPanLabel))
        assertFalse(view.findViewById<View>(R.id.btnPay).isEnabled)
        view.findViewById<EditText>(R.id.etPan).setText("ABCDE1234F")
        idle()
        assertEquals("PAN", view.text(R.id.tvPanLabel))
        pay(view)
        val model = api.payments.single().first!!
        // A cardless payment is made in MobilePanTenureEligibility, carrying only phone and PAN
        // besides pg and bankCode.
        assertEquals(PaymentState.MobilePanTenureEligibility, model.paymentFlowState!!.paymentState)
        assertEquals(mapOf("phoneNumber" to "9123456780", "panNumber" to "ABCDE1234F"),
            (model.paymentOption!!.otherParams as Map<*, *>).filterKeys { it != "pg" && it != "bankCode" })
    }

    @Test
    fun anAppliedOfferRecalculatesTheInstalmentsUntilRemoved() {
        val (activity, fragment) = openEmi(0, offer = "EMI300")
        val view = fragment.requireView()
        assertTrue(view.texts().containsAll(listOf("300 off on HDFC EMI", "Offer")))
        // Opening with the offer fills InternalConfig.selectedOfferInfo with its 300 discount.
        assertEquals(300.0, InternalConfig.selectedOfferInfo!!.totalInstantDiscount!!, 0.0)
        view.type(R.id.et_add_card, "4111111111111111")
        activity.pickTenure(view, 0)
        // 3000 over 3 months is 1000 a month. The 300 off leaves 2700, which is 900 a month.
        assertEquals("₹900.00 x 3 months", view.text(R.id.tvEmiInstallment))

        click(view.findViewById(R.id.tvRemoveOfferButton))
        // Removing the offer recomputes the shown instalment at once, clears the EMI offer and
        // brings the list back to six modes.
        assertEquals("₹1000.00 x 3 months", view.text(R.id.tvEmiInstallment))
        assertFalse(view.texts().contains("300 off on HDFC EMI"))
        assertNull(InternalConfig.emiOfferInfo)
        assertEquals(6, activity.findViewById<RecyclerView>(R.id.rv_other_options).adapter!!.itemCount)
    }

    // The offer narrows the listed mode to its HDFC tenures; the tenure screen gets all three
    @Test
    fun anOfferedModeOpensWithAllItsTenures() {
        // Mode 5's tenures are added to mode 1's details before the checkout opens.
        val (activity, fragment) = openEmi(0, "EMI300") { it.paymentModes[1].optionDetail!!.addAll(it.paymentModes[5].optionDetail!!) }
        click(fragment.requireView().findViewById(R.id.clEmiInstallment))
        assertEquals(3, activity.sheet()!!.requireView().findViewById<RecyclerView>(R.id.rvEmiTenures).adapter!!.itemCount)
    }

    // A view made again (as from the back stack) opens the tenure sheet once
    @Test
    fun aRecreatedViewOpensOneSheet() {
        val (activity, fragment) = openEmi(1)
        // Detaching and attaching with commitNow destroys and rebuilds the fragment's view, while
        // the fragment itself is kept.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        click(fragment.requireView().findViewById(R.id.clEmiInstallment))
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is RoundedCornerBottomSheet })
    }
}
