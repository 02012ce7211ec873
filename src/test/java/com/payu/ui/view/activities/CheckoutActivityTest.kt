/*
 * Drives CheckoutActivity under Robolectric. Each test prepares the API layer with standIn(), may
 * log into the vault and may set InternalConfig offer state, then opens the checkout. It asserts
 * on the quick, recommended and other option lists, the offer bar, the vault bottom sheets and the
 * closed-loop load-and-pay sheet. Payments are read back from the layer's payments list.
 * InternalConfig and MultipleClickHandler keep static state, so tests set or reset it before the
 * activity opens.
 */
package com.payu.ui.view.activities

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.payu.base.models.InternalConfig
import com.payu.base.models.SodexoCardOption
import com.payu.ui.CheckoutTestSupport.checkoutList
import com.payu.ui.CheckoutTestSupport.click
import com.payu.ui.CheckoutTestSupport.idle
import com.payu.ui.CheckoutTestSupport.itemAt
import com.payu.ui.CheckoutTestSupport.logInToVault
import com.payu.ui.CheckoutTestSupport.names
import com.payu.ui.CheckoutTestSupport.openCheckout
import com.payu.ui.CheckoutTestSupport.screenTexts
import com.payu.ui.CheckoutTestSupport.standIn
import com.payu.ui.R
import com.payu.ui.model.utils.MultipleClickHandler
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.view.customViews.OfferAppliedDialog
import com.payu.ui.view.fragments.ManageSavedOptionsFragment
import com.payu.ui.view.fragments.NetBankingFragment
import com.payu.ui.view.fragments.SavedCardsFragment
import com.payu.ui.viewmodel.PaymentOptionsViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CheckoutActivityTest {

    /**
     * Finds one of the activity's RecyclerViews by id. Tests call it again after clicks, so each
     * assertion reads the list as it is at that moment.
     */
    private fun CheckoutActivity.list(id: Int) = findViewById<RecyclerView>(id)

    @Test
    fun listShowsQuickRecommendedAndOtherOptionsAndViewAllToggles() {
        standIn()
        logInToVault()
        val activity = openCheckout()
        val viewAll = activity.findViewById<TextView>(R.id.tvViewAll)
        // Collapsed, the quick list shows two of the three saved options. View all expands it to
        // three, and View less collapses it back to two.
        assertEquals(listOf("HDFC Visa •••• 1111", "ICICI Amex •••• 0005"), activity.list(R.id.rv_quick_options).names())
        assertEquals("View all", viewAll.text.toString())
        click(viewAll)
        assertEquals(3, activity.list(R.id.rv_quick_options).adapter!!.itemCount)
        assertEquals("View less", viewAll.text.toString())
        click(viewAll)
        assertEquals(2, activity.list(R.id.rv_quick_options).adapter!!.itemCount)
        assertEquals(listOf("UPI"), activity.list(R.id.rvrecommendedoptions).names())
        val others = activity.list(R.id.rv_other_options)
        // Seven other modes in this order. Positions used later in this file follow it: 4 is Net
        // Banking and 6 is the closed-loop wallet.
        assertEquals(listOf("Cards", "UPI", "PhonePe", "HDFC Bank", "Net Banking", "LazyPay", "Sodexo"), others.names())

        // Tapping a row makes it the view model's selected payment mode.
        click(others.itemAt(4))
        val viewModel = ViewModelProvider(activity)[PaymentOptionsViewModel::class.java]
        assertEquals("Net Banking", viewModel.selectedPaymentMode?.name)
    }

    @Test
    fun withoutVaultTokenQuickListHidesAndUnlockLeadsTheRecommendations() {
        standIn()
        val activity = openCheckout()
        // Without a vault login, the quick options block is hidden and the unlock entry comes
        // first among the recommendations.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rlQuickOptionLayout).visibility)
        assertEquals(listOf("Unlock saved options", "UPI"), activity.list(R.id.rvrecommendedoptions).names())
    }

    @Test
    fun twoSavedOptionsNeedNoViewAll() {
        // Removing the third saved option leaves two, which fit in the collapsed list, so the View
        // all toggle is hidden.
        standIn().savedOptions.removeAt(2)
        logInToVault()
        val activity = openCheckout()
        assertEquals(2, activity.list(R.id.rv_quick_options).adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvViewAll).visibility)
    }

    @Test
    fun appliedOfferFiltersTheModesAndRemoveRestoresThem() {
        val api = standIn()
        // The offer is put in the global InternalConfig before the activity opens, so the first
        // lists it builds are already filtered.
        InternalConfig.userSelectedOfferInfo = api.offers.first { it.offerKey == "NB10" }
        val activity = openCheckout()
        val others = activity.list(R.id.rv_other_options)
        // With this offer only two modes stay listed, and the Net Banking mode keeps a single bank
        // in its option details.
        assertEquals(listOf("HDFC Bank", "Net Banking"), others.names())
        val filtered = ViewModelProvider(activity)[PaymentOptionsViewModel::class.java].otherPaymentOptions.value!!
        assertEquals(listOf("HDFC Bank"), filtered[1].optionDetail!!.map { it.bankName })
        assertEquals("10% off on HDFC net banking", activity.findViewById<TextView>(R.id.tvOfferTitle).text.toString())
        assertEquals("Up to 100 off", activity.findViewById<TextView>(R.id.tvOfferDisc).text.toString())
        click(others.itemAt(1))
        assertTrue(activity.supportFragmentManager.fragments.any { it is NetBankingFragment })
        // Back and idle() pop the net banking screen so that the checkout's offer bar can be
        // tapped.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()

        click(activity.findViewById(R.id.tvRemoveOfferButton))
        // Removing the offer brings back all seven modes, hides the offer bar and clears the
        // global offer.
        assertEquals(7, others.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.changeOfferOption).visibility)
        assertNull(InternalConfig.userSelectedOfferInfo)
    }

    @Test
    fun validatingAnOptionsOfferEndsInDialogOrSnackbar() {
        val api = standIn()
        InternalConfig.userSelectedOfferInfo = api.offers.first { it.offerKey == "NB10" }
        val activity = openCheckout()
        val fragment = activity.checkoutList()
        var result: Boolean? = null
        val listener = object : com.payu.ui.model.listeners.ValidateOfferResultListener {
            override fun onValidateOfferResponse(isOfferValid: Boolean) { result = isOfferValid }
        }
        // paymentModes follows the order of the other options list, so indexes 3 and 4 are its
        // fourth and fifth rows. The listener gets the result only once the looper is idled.
        fragment.validate(api.paymentModes[3].optionDetail!![0], listener)
        idle()
        assertEquals(true, result)
        // A valid offer shows OfferAppliedDialog. An invalid one reports false and puts the
        // not-applicable message among the screen's texts.
        assertTrue(ShadowDialog.getLatestDialog() is OfferAppliedDialog)

        fragment.validate(api.paymentModes[4].optionDetail!![1], listener)
        idle()
        assertEquals(false, result)
        assertTrue(activity.screenTexts().contains("Offer not applicable on this payment option"))
    }

    @Test
    fun vaultSheetsLogoutAndManage() {
        val api = standIn()
        logInToVault()
        val activity = openCheckout()
        // Each vault sheet is shown on the activity's fragment manager under the tag
        // bottomSheetFragment. Several sheets use that tag, so it is looked up again on each call.
        fun sheet() = activity.supportFragmentManager.findFragmentByTag("bottomSheetFragment") as RoundedCornerBottomSheet

        click(activity.findViewById(R.id.tvGvUnlockSavedOptionsResultInfo))
        assertEquals(R.layout.global_vault_info_bottomsheet, sheet().getLayoutId())
        click(sheet().requireView().findViewById(R.id.tvSheetClose))

        click(activity.findViewById(R.id.ivManageOption))
        val manage = activity.supportFragmentManager.fragments.filterIsInstance<ManageSavedOptionsFragment>().single()
        val delete = manage.requireView().findViewById<RecyclerView>(R.id.rvSavedOptions).itemAt(0).findViewById<View>(R.id.tvOptionAction)
        // Two taps on the first row's action in the manage screen remove one saved option from the
        // layer, taking the count from three to two.
        click(delete)
        click(delete)
        assertEquals(2, api.savedOptions.size)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()

        click(activity.findViewById(R.id.tvGlobalVaultPhoneNumber))
        assertEquals(R.layout.global_vault_logout_bottomsheet, sheet().getLayoutId())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.phonesettinglayout).visibility)
        // Logging out clears the stored vault token, hides the quick options and puts the unlock
        // entry back at the top of the recommendations.
        click(sheet().requireView().findViewById(R.id.btnGvLogout))
        assertNull(Utils.getGlobalVaultStoredUserToken(ApplicationProvider.getApplicationContext()).first)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rlQuickOptionLayout).visibility)
        assertEquals("Unlock saved options", activity.list(R.id.rvrecommendedoptions).names().first())
    }

    @Test
    fun closedLoopWalletShortOfTheAmountLoadsAndPays() {
        val api = standIn()
        val activity = openCheckout()
        click(activity.list(R.id.rv_other_options).itemAt(6))
        // The load sheet is held by the checkout list fragment's child fragment manager, not by
        // the activity's.
        val sheet = activity.checkoutList().childFragmentManager.findFragmentByTag("bottomSheetFragment") as RoundedCornerBottomSheet
        val amount = sheet.requireView().findViewById<EditText>(R.id.etLoadAmount)
        val error = sheet.requireView().findViewById<TextView>(R.id.tvLoadAmountError)
        // The amount is prefilled with the shortfall against the amount to pay, here 300.00.
        assertEquals("300.00", amount.text.toString())

        amount.setText("")
        click(sheet.requireView().findViewById(R.id.btnLoadAndPay))
        // An empty amount and an amount below the shortfall are both refused with an error, and no
        // payment is recorded.
        assertEquals("Enter a valid amount", error.text.toString())
        amount.setText("100")
        click(sheet.requireView().findViewById(R.id.btnLoadAndPay))
        assertEquals("Load at least 300.00", error.text.toString())
        assertTrue(api.payments.isEmpty())

        // The main looper clock moves on two seconds before the tap that is expected to pay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        amount.setText("350")
        click(sheet.requireView().findViewById(R.id.btnLoadAndPay))
        val paid = api.payments.single().first!!.paymentOption as SodexoCardOption
        // An amount above the shortfall is accepted. loadAmount holds it as a Double string,
        // 350.0, and the payment status stays unpaid.
        assertEquals("350.0", paid.loadAmount)
        assertEquals("unpaid", api.paymentStatus())
    }

    // A German device writes 467,84; 500 less 32.16 is 467.84000000000003 as a double
    @Test
    @Config(qualifiers = "de")
    fun closedLoopWalletTakesThePrefilledShortfall() {
        val api = standIn()
        (api.paymentModes[6].optionDetail!![0] as SodexoCardOption).balance = "32.16"
        // lastClickTime is static, which is why it is set with a null receiver. Zeroing it stops a
        // tap from an earlier test in the same run from blocking this one.
        MultipleClickHandler::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        val activity = openCheckout()
        click(activity.list(R.id.rv_other_options).itemAt(6))
        val sheet = activity.checkoutList().childFragmentManager.findFragmentByTag("bottomSheetFragment") as RoundedCornerBottomSheet
        click(sheet.requireView().findViewById(R.id.btnLoadAndPay))
        assertEquals("467.84", (api.payments.single().first!!.paymentOption as SodexoCardOption).loadAmount)
    }

    // The sheet restored after a rotation closes; the one the checkout shows again logs out
    @Test
    fun vaultSheetLogsOutAfterARotation() {
        standIn()
        logInToVault()
        // The activity is built directly so that the controller can recreate it, as a rotation
        // does.
        val controller = Robolectric.buildActivity(CheckoutActivity::class.java).setup()
        idle()
        click(controller.get().findViewById(R.id.tvGlobalVaultPhoneNumber))
        controller.recreate()
        idle()
        // single() fails unless exactly one bottom sheet is back after the recreate.
        val sheet = controller.get().supportFragmentManager.fragments.filterIsInstance<RoundedCornerBottomSheet>().single()
        click(sheet.requireView().findViewById(R.id.btnGvLogout))
        assertNull(Utils.getGlobalVaultStoredUserToken(ApplicationProvider.getApplicationContext()).first)
    }

    @Test
    fun savedClosedLoopCardShortOfTheAmountLoadsAndPays() {
        val api = standIn()
        // The closed-loop wallet mode goes to the front of the saved options, so it becomes the
        // first quick option.
        api.savedOptions.add(0, api.paymentModes[6])
        logInToVault()
        val activity = openCheckout()
        fun sheet(f: androidx.fragment.app.FragmentManager) = f.findFragmentByTag("bottomSheetFragment") as RoundedCornerBottomSheet
        // The two pay taps fall within one test, so lastClickTime is zeroed before each. The
        // expected 300.0 is the prefilled shortfall, left as it was.
        fun loadAndPay() {
            MultipleClickHandler::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
            click(sheet(activity.checkoutList().childFragmentManager).requireView().findViewById(R.id.btnLoadAndPay))
            assertEquals("300.0", (api.payments.last().first!!.paymentOption as SodexoCardOption).loadAmount)
        }
        click(activity.list(R.id.rv_quick_options).itemAt(0))
        loadAndPay()
        click(activity.findViewById(R.id.tvGlobalVaultPhoneNumber))
        // From the vault phone sheet, Manage opens SavedCardsFragment on the activity.
        click(sheet(activity.supportFragmentManager).requireView().findViewById(R.id.tvGvManage))
        val saved = activity.supportFragmentManager.fragments.filterIsInstance<SavedCardsFragment>().single().requireView()
        assertEquals("Saved options", saved.findViewById<TextView>(R.id.tvSavedOptionsTitle).text.toString())
        // Paying from the saved options screen opens the same load sheet in the checkout list, so
        // a second payment is recorded.
        click(saved.findViewById<RecyclerView>(R.id.rvSavedOptions).itemAt(0).findViewById(R.id.tvOptionAction))
        loadAndPay()
        assertEquals(2, api.payments.size)
    }
}
