/*
 * Walks the card entry screen reached from the first row of the other options list. The card field
 * is grouped and shows the issuer icon, while bad numbers and expiries show errors and keep pay
 * disabled. A valid card pays with PaymentType.CARD. The test then picks a card EMI tenure on the
 * same screen and checks that the next payment is an EMIOption for that tenure.
 */
package com.payu.ui.view.fragments

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.EMIOption
import com.payu.base.models.PaymentType
import com.payu.ui.CheckoutTestSupport.click
import com.payu.ui.CheckoutTestSupport.idle
import com.payu.ui.CheckoutTestSupport.itemAt
import com.payu.ui.CheckoutTestSupport.openCheckout
import com.payu.ui.CheckoutTestSupport.standIn
import com.payu.ui.R
import com.payu.ui.model.utils.MultipleClickHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CardsFragmentTest {

    @Before
    fun forgetLastClick() {
        // Zeroes the static lastClickTime before each test, so a tap from an earlier test cannot
        // block this one's taps.
        MultipleClickHandler::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /**
     * Inserts each key at the cursor, then idles the looper so the screen has reacted to the text
     * before any assertion.
     */
    private fun View.type(id: Int, keys: String) {
        val field = findViewById<EditText>(id)
        keys.forEach { field.text.insert(field.selectionStart.coerceAtLeast(0), it.toString()) }
        idle()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Gives the resource id the icon's drawable was loaded from, read through Robolectric's
     * shadow.
     */
    private fun View.icon() = shadowOf(findViewById<ImageView>(R.id.ivCardIcon).drawable).createdFromResId

    @Test
    fun cardTileTakesTheCardAndExpiryShowsTheIssuerAndPays() {
        val api = standIn("stubs/payucore/emi.json")
        val activity = openCheckout()
        click(activity.findViewById<RecyclerView>(R.id.rv_other_options).itemAt(0))
        val view = activity.supportFragmentManager.fragments.filterIsInstance<CardsFragment>().single().requireView()
        view.type(R.id.et_add_card, "378282246310005")
        assertEquals("3782 822463 10005", view.text(R.id.et_add_card))
        assertEquals(R.drawable.payu_amex, view.icon())
        view.findViewById<EditText>(R.id.et_add_card).text.clear()
        // This number differs from the valid one only in its last digit. It gets the error but
        // still shows the same issuer icon.
        view.type(R.id.et_add_card, "4111111111111112")
        assertEquals(R.drawable.payu_visa, view.icon())
        assertEquals("Enter a valid card number", view.text(R.id.tvCardError))
        // In "4111 1111 1111 1112", index 18 is the final 2. Typing 1 in its place gives the valid
        // number and hides the error.
        view.findViewById<EditText>(R.id.et_add_card).text.delete(18, 19)
        view.type(R.id.et_add_card, "1")
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvCardError).visibility)

        view.type(R.id.etExpiry, "00")
        assertEquals("Enter a valid expiry", view.text(R.id.tvExpiryError))
        assertFalse(view.findViewById<View>(R.id.btnPay).isEnabled)
        view.findViewById<EditText>(R.id.etExpiry).text.clear()
        // A month of 13 is dropped as it is typed, so the field ends up empty.
        view.type(R.id.etExpiry, "13")
        assertEquals("", view.text(R.id.etExpiry))
        view.findViewById<EditText>(R.id.etExpiry).text.clear()
        view.type(R.id.etExpiry, "1230")
        assertEquals("12/30", view.text(R.id.etExpiry))
        assertTrue(view.findViewById<View>(R.id.btnPay).isEnabled)
        click(view.findViewById(R.id.btnPay))
        val option = api.payments.single().first!!.paymentOption!!
        assertEquals(PaymentType.CARD, option.paymentType)
        // The payment carries the digits without spaces, and the two-digit year 30 becomes 2030.
        assertEquals(mapOf("pg" to "CC", "bankCode" to "", "cardNumber" to "4111111111111111", "expiryMonth" to "12", "expiryYear" to "2030"),
            option.otherParams)

        // A card EMI tenure picked on the screen folds the list away and is what gets paid
        val tenures = view.findViewById<View>(R.id.llCardEmiTenures)
        click(view.findViewById<RecyclerView>(R.id.rvEmiTenures).itemAt(1))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Tapping the 6-month row shows the chosen instalment and folds the tenure list away.
        assertEquals("₹519.13 x 6 months", view.text(R.id.tvSelectedEmi))
        assertEquals(View.GONE, tenures.visibility)
        // The clock moves on another second before the second pay tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(view.findViewById(R.id.btnPay))
        // With a tenure picked, pay records an EMIOption with that many months instead of a plain
        // card payment.
        assertEquals(6, (api.payments.last().first!!.paymentOption as EMIOption).months)
    }
}
