/*
 * Runs the checkout activity under Robolectric and checks the bank-list fragment by the text of
 * each of its rows. Each test calls standIn() and then openCheckout(). It then either taps a tile
 * in rv_other_options or pushes a list through the activity's PaymentOptionsViewModel with open(),
 * and reads the list back with list(). list() takes the last NetBankingFragment in the fragment
 * manager, so after a tap that opens a nested list it returns the nested one. Offer tests put an
 * offer in InternalConfig.userSelectedOfferInfo and then check which banks stay listed and what a
 * tap validates.
 */
package com.payu.ui.view.fragments

import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.EMIOption
import com.payu.base.models.InternalConfig
import com.payu.base.models.OfferInfo
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentState
import com.payu.base.models.PaymentType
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
import com.payu.ui.viewmodel.PaymentOptionsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NetBankingFragmentTest {

    /**
     * Sets the fields the rows and payments read: bank name, type, an optional category, and a new
     * otherParams map with "pg" set to the type's enum name and "bankCode" set to code. Because it
     * returns the receiver through apply, it chains after a constructor and keeps the subtype, so
     * EMIOption().with(...) still exposes isBankOption and optionList.
     */
    private fun <T : PaymentOption> T.with(name: String, type: PaymentType, code: String, category: String? = null) = apply {
        bankName = name
        paymentType = type
        this.category = category
        otherParams = hashMapOf<String, Any?>("pg" to type.name, "bankCode" to code)
    }

    /**
     * The activity is the owner, so every call in a test gets the same view model instance, which
     * is the one whose LiveData the assertions read.
     */
    private fun CheckoutActivity.viewModel() = ViewModelProvider(this)[PaymentOptionsViewModel::class.java]

    private fun CheckoutActivity.open(type: PaymentType, vararg options: PaymentOption): RecyclerView {
        // The varargs are copied into a new ArrayList. list() runs only after idle() because it
        // needs the fragment's view.
        viewModel().showPaymentOptionList(arrayListOf(*options), type)
        idle()
        return list()
    }

    /**
     * Fails with NoSuchElementException when no NetBankingFragment is present, and requireView
     * throws if the fragment has no view yet, so a tap that leads to another screen fails here.
     */
    private fun CheckoutActivity.list(): RecyclerView = supportFragmentManager.fragments
        .filterIsInstance<NetBankingFragment>().last().requireView().findViewById(R.id.nbRecyclerView)

    /**
     * Builds one string per adapter position from that item's texts joined by single spaces. An
     * item with no text gives "", which is what the search header shows until something is typed.
     */
    private fun RecyclerView.rows() = (0 until adapter!!.itemCount).map { itemAt(it).texts().joinToString(" ") }

    /**
     * Matches by prefix, so "10% off" finds the offer row that ends in "Remove". When no row
     * matches, -1 is passed on to itemAt.
     */
    private fun RecyclerView.row(text: String) = itemAt(rows().indexOfFirst { it.startsWith(text) })

    @Test
    fun netBankingModeListsSearchesAndPaysTheBankPicked() {
        val api = standIn()
        val activity = openCheckout()
        // Tile 4 is the one TilesClickHandlerTest expects to select the "Net Banking" mode.
        click(activity.findViewById<RecyclerView>(R.id.rv_other_options).itemAt(4))
        val list = activity.list()
        // The expected rows are: the search header, a row of popular banks, the "All banks"
        // heading, and then one row per bank.
        assertEquals(listOf("", "HDFC Bank ICICI Bank", "All banks", "HDFC Bank", "ICICI Bank"), list.rows())

        // Typing filters the list without further steps: "icic" keeps only the matching bank,
        // drops the popular-banks row and keeps the heading.
        list.itemAt(0).findViewById<EditText>(R.id.search_src_text).setText("icic")
        assertEquals(listOf("icic", "All banks", "ICICI Bank"), list.rows())
        // Selecting a bank expands its row with a Pay button that shows the total. With no offer,
        // that total is the order amount, 500.00.
        click(list.row("ICICI Bank"))
        assertEquals("ICICI Bank Pay 500.00", list.rows().last())
        assertEquals("500.00", activity.viewModel().totalAmount.value)
        // Pay passes exactly one payment on, carrying the picked option, and api.paymentStatus()
        // still reads "unpaid" afterwards.
        click(list.row("ICICI Bank").findViewById(R.id.btnBankPay))
        assertEquals("ICICI Bank", api.payments.single().first!!.paymentOption!!.bankName)
        assertEquals("unpaid", api.paymentStatus())

        // A second tap on the selected row collapses it, and with no offer cashbackText stays
        // null.
        click(list.row("ICICI Bank"))
        assertEquals(listOf("icic", "All banks", "ICICI Bank"), list.rows())
        assertNull(activity.viewModel().cashbackText.value)
    }

    @Test
    fun emiEntryOpensItsBanksAndABankOptionPays() {
        val api = standIn()
        val activity = openCheckout()
        // A bank-level option (isBankOption with an empty optionList) sits under a category
        // option. Tapping the category opens a second list of its banks instead of paying.
        val bank = EMIOption().with("HDFC Credit Card EMI", PaymentType.EMI, "EMI03").apply {
            isBankOption = true
            optionList = arrayListOf()
        }
        val creditCards = EMIOption().with("Credit card EMI", PaymentType.EMI, "CC").apply { optionList = arrayListOf(bank) }
        click(activity.open(PaymentType.EMI, creditCards).row("Credit card EMI"))
        val banks = activity.list()
        // The nested list has the heading "All EMI options" and no popular-banks row.
        assertEquals(listOf("", "All EMI options", "HDFC Credit Card EMI"), banks.rows())
        click(banks.row("HDFC Credit Card EMI"))
        click(banks.row("HDFC Credit Card EMI").findViewById(R.id.btnBankPay))
        assertEquals("HDFC Credit Card EMI", api.payments.single().first!!.paymentOption!!.bankName)
        assertEquals(true, activity.viewModel()._showProgress.value)
    }

    @Test
    fun currencyListShowsTheOrderAmountItStandsFor() {
        standIn()
        val activity = openCheckout()
        val list = activity.open(PaymentType.CARD, PaymentOption().with("USD 6.02", PaymentType.CARD, "USD"))
        assertEquals(listOf("Choose a currency to pay in Equivalent to \u20B9500.00", "All currencies", "USD 6.02"), list.rows())
    }

    @Test
    fun upiAddNewOpensCollectAndWithoutAppsOpensItAtOnce() {
        standIn()
        val activity = openCheckout()
        // The COLLECT option is not listed as an app. It becomes the header row, and INTENT
        // options follow under "Other UPI apps".
        val collect = UPIOption().with("UPI", PaymentType.UPI, "UPI", "COLLECT")
        val list = activity.open(PaymentType.UPI, collect, UPIOption().with("PhonePe", PaymentType.UPI, "PPINAPP", "INTENT"))
        assertEquals(listOf("Pay by UPI ID or phone number", "Other UPI apps", "PhonePe"), list.rows())
        click(list.itemAt(0))
        val wallet = activity.supportFragmentManager.fragments.filterIsInstance<WalletFragment>().single()
        assertTrue(wallet.requireView().texts().containsAll(listOf("UPI", "Enter UPI ID")))

        // The second app option has no category, so no row qualifies as an app. The test expects a
        // second WalletFragment to open at once and the collect text to be on screen.
        activity.open(PaymentType.UPI, collect, UPIOption().with("GPay", PaymentType.UPI, "TEZOMNI"))
        assertEquals(2, activity.supportFragmentManager.fragments.filterIsInstance<WalletFragment>().size)
        assertTrue(activity.screenTexts().contains("UPI ID or phone number"))
    }

    @Test
    fun chosenOfferKeepsItsBanksValidatesOnPickAndRemoves() {
        val api = standIn()
        // NB10 covers the bank codes in its "NB" category. Adding "ICIB" makes it cover two of the
        // listed banks, and the option added next to paymentModes[4] has a code outside the offer.
        InternalConfig.userSelectedOfferInfo = api.offers.first { it.offerKey == "NB10" }.apply { paymentCategories["NB"]!!.add("ICIB") }
        api.paymentModes[4].optionDetail!!.add(PaymentOption().with("Axis Bank", PaymentType.NB, "UTIB"))
        val activity = openCheckout()
        click(activity.findViewById<RecyclerView>(R.id.rv_other_options).itemAt(1))
        val list = activity.list()
        // With an offer chosen, a summary row with Remove and a detail row are added. Only the
        // banks the offer covers are listed, each tagged "Offer".
        assertEquals(listOf("", "10% off on HDFC net banking Remove", "10% off on HDFC net banking: Up to 100 off",
            "HDFC Bank ICICI Bank", "All banks", "HDFC Bank Offer", "ICICI Bank Offer"), list.rows())

        // Picking an offer bank validates the offer at once. 10% of 500.00 is 50.00, which is
        // under the 100 cap, so the total becomes 450.00.
        click(list.row("HDFC Bank Offer"))
        assertTrue(ShadowDialog.getLatestDialog() is OfferAppliedDialog)
        assertEquals(true, InternalConfig.selectedOfferInfo!!.isValid)
        assertEquals(listOf("450.00", "You save 50.00"), activity.viewModel().run { listOf(totalAmount.value, cashbackText.value) })

        // Remove clears userSelectedOfferInfo. The list is rebuilt with every bank and no tags,
        // and the picked bank stays expanded at the undiscounted 500.00.
        click(list.row("10% off").findViewById(R.id.tvNbRemoveOffer))
        assertNull(InternalConfig.userSelectedOfferInfo)
        assertEquals(listOf("", "HDFC Bank ICICI Bank", "All banks", "Axis Bank", "HDFC Bank Pay 500.00", "ICICI Bank"), list.rows())
    }

    @Test
    fun offerCoveringNoBankHereIsDroppedAndAFailedCheckSaysWhy() {
        val api = standIn()
        // When the offer covers none of the banks here, it is dropped when the list opens, and the
        // bank is still listed.
        InternalConfig.userSelectedOfferInfo = api.offers.first { it.offerKey == "NB10" }
        val activity = openCheckout()
        val list = activity.open(PaymentType.NB, PaymentOption().with("Axis Bank", PaymentType.NB, "UTIB"))
        assertNull(InternalConfig.userSelectedOfferInfo)
        assertEquals(listOf("Axis Bank"), list.rows().takeLast(1))

        // This offer is set after the list has opened, so it is checked only on the tap. An offer
        // for another mode shows the "not applicable" message.
        InternalConfig.userSelectedOfferInfo = api.offers.first { it.offerKey == "UPI50" }
        click(list.row("Axis Bank"))
        assertTrue(activity.screenTexts().contains("Offer not applicable on this payment option"))
    }

    @Test
    fun skuWalletsOpenTheOfferSheet() {
        standIn()
        // The offer's WALLET category lists a single code. Tapping that wallet puts the
        // offer-details layout into bottomSheetLayout, whose first element is the layout id.
        InternalConfig.userSelectedOfferInfo = OfferInfo().apply { paymentCategories["WALLET"] = arrayListOf("OLAM") }
        val activity = openCheckout()
        val list = activity.open(PaymentType.WALLET, PaymentOption().with("Twid", PaymentType.WALLET, "TWID"),
            PaymentOption().with("Olamoney", PaymentType.WALLET, "OLAM"))
        click(list.row("Olamoney"))
        assertEquals(R.layout.payu_offer_details_bottomsheet, activity.viewModel().bottomSheetLayout.value!!.first)
    }
}
