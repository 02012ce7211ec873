/*
 * Tests QuickPayController on a bare AppCompatActivity. The controller is built over the saved
 * options from standIn() and shows quickPayBottomSheet, with a row per saved option and a last row
 * leading to CheckoutActivity. The tests tap rows and the sheet's buttons. They then check what
 * the API layer recorded, which activity was started and whether the sheet is still added.
 */
package com.payu.ui.view.customViews

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.payu.ui.CheckoutTestSupport.click
import com.payu.ui.CheckoutTestSupport.idle
import com.payu.ui.CheckoutTestSupport.itemAt
import com.payu.ui.CheckoutTestSupport.standIn
import com.payu.ui.R
import com.payu.ui.model.adapters.PaymentOptionViewHolder
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.view.activities.CheckoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import payucore.StandInApiLayer

@RunWith(RobolectricTestRunner::class)
class QuickPayControllerTest {

    /**
     * Set by start(), so every test reads the same layer whose payments list records the
     * controller's payments.
     */
    private lateinit var api: StandInApiLayer

    private fun start(): Pair<AppCompatActivity, QuickPayController> {
        api = standIn()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val controller = QuickPayController(activity, api.savedOptions)
        // idle() lets the sheet's fragment transaction run, so requireView() on the sheet works
        // afterward.
        idle()
        return Pair(activity, controller)
    }

    private fun QuickPayController.rows() =
        quickPayBottomSheet!!.requireView().findViewById<RecyclerView>(R.id.rv_main)

    @Test
    fun paysWithASavedOptionThroughTheApiLayer() {
        val (_, controller) = start()
        // Four rows: the three saved options, plus the entry to the full checkout at position 3.
        assertEquals(4, controller.rows().adapter!!.itemCount)
        click(controller.rows().itemAt(1).findViewById<TextView>(R.id.tvOptionAction))
        val option = api.payments.single().first!!.paymentOption!!
        assertEquals("ICICI Bank", option.bankName)
        // A payment made from quick pay is flagged quickPayTxn, and the sheet is dismissed.
        assertTrue(option.quickPayTxn)
        assertFalse(controller.quickPayBottomSheet!!.isAdded)
    }

    // A row bound again to a saved option without details keeps no listener of the one it showed
    @Test
    fun aRowReboundToAnOptionWithoutDetailsPaysNothing() {
        val (_, controller) = start()
        api.savedOptions[1].optionDetail = null
        // itemAt(0) lays the list out so that the holder at position 0 can be found. That holder
        // is then bound to position 1, whose details were just set to null.
        val row = controller.rows().run { itemAt(0); findViewHolderForAdapterPosition(0) as PaymentOptionViewHolder }
        controller.rows().adapter!!.bindViewHolder(row, 1)
        click(row.tvAction)
        assertTrue(api.payments.isEmpty())
    }

    @Test
    fun otherOptionsOpenTheFullCheckout() {
        val (activity, controller) = start()
        click(controller.rows().itemAt(3))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CheckoutActivity::class.java.name, started.intent.component!!.className)
        // The checkout is started for a result with request code 102.
        assertEquals(102, started.requestCode)
    }

    @Test
    fun tappingAnOptionValidatesItsOffer() {
        val (_, controller) = start()
        click(controller.rows().itemAt(2))
        assertTrue(ShadowDialog.getLatestDialog() is OfferAppliedDialog)
    }

    @Test
    fun backAsksBeforeCancellingAndYesCloses() {
        val (activity, controller) = start()
        click(controller.quickPayBottomSheet!!.requireView().findViewById(R.id.ivClose))
        val confirm = activity.supportFragmentManager.findFragmentByTag("bottomSheetFragment") as RoundedCornerBottomSheet
        assertEquals(R.layout.payu_cancel_payment_bottomsheet, confirm.getLayoutId())
        // Closing first asks through a cancel sheet, and No leaves the quick pay sheet in place.
        click(confirm.requireView().findViewById(R.id.btnNo))
        assertTrue(controller.quickPayBottomSheet!!.isAdded)

        click(controller.quickPayBottomSheet!!.requireView().findViewById(R.id.ivClose))
        // Yes dismisses the sheet. A new controller on the same activity can then show the list
        // again with all four rows.
        click(controller.optionsBottomSheet!!.requireView().findViewById(R.id.tvYes))
        assertFalse(controller.quickPayBottomSheet!!.isAdded)
        val again = QuickPayController(activity, api.savedOptions)
        idle()
        assertEquals(4, again.rows().adapter!!.itemCount)
    }
}
