/*
 * Drives each payment screen under Robolectric against two local test servers: a gateway that
 * serves the page a screen loads and records each payment, and a backend that records phone
 * updates and purchases. Setup points the app's phone-update and transaction URLs at the backend
 * and stores a signed-in user in the "user" preferences. Each test then starts a screen with a
 * fixed plan, price and redirect page, and plays the browser's part by feeding the gateway's
 * result page to the screen's WebViewClient. It then advances the main looper until the backend, a
 * toast or the finishing state shows the outcome.
 */
package com.brivavel.com

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper.getMainLooper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.brivavel.util.API
import com.brivavel.util.Constant
import com.brivavel.util.EncryptUtil
import gateway.GatewayServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaymentScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Both servers take the app's own key constants and are closed in tearDown; JUnit builds a new
     * test instance per method, so every test gets fresh servers with empty records.
     */
    private val backend = BackendServer(API.API_KEY)
    private val gateway = GatewayServer(EncryptUtil.SECRET_KEY)

    // each screen, its gateway page and the label it records the purchase under
    private val screens = listOf(
        Triple(PayUProActivity::class.java, "payu", "PayU-Money Android"),
        Triple(CashFreeActivity::class.java, "cashfree", "Cashfree Android"),
        Triple(RazorPayActivity::class.java, "razorpay", "Razorpay Android"),
        Triple(PhonePeWebview::class.java, "phonepe", "PhonePe"),
        Triple(PaytmupiWebview::class.java, "paytm", "Paytm Android local"),
        Triple(ZwitchWebview::class.java, "zwitch", "Zwitch Android local"),
        Triple(UpianzactWebview::class.java, "upianzact", "UPI Tranzact Android"),
        Triple(EasybuzzWebview::class.java, "easybuzz", "Easybuzz"))

    @Before
    fun setUp() {
        // Constant fields are static and outlive a single test, so every setUp overwrites them
        // with this instance's backend before any screen starts.
        Constant.UPDATE_PHONE_NUMBER = backend.url("user_phone_update")
        Constant.TRANSACTION_URL = backend.url("transaction_add")
        // Every test starts with a stored phone; the missing-phone tests call signIn("") again
        // before starting a screen.
        signIn("9876543210")
    }

    @After
    fun tearDown() {
        backend.close()
        gateway.close()
    }

    /** The user the sign-in screen keeps. */
    private fun signIn(phone: String) {
        // commit writes synchronously, so the screen's onCreate already sees these values; user_id
        // 7 is what the purchase records are asserted to carry.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("user_id", "7")
            .putString("user_name", "Asha Rao").putString("user_email", "asha@example.com").putString("user_phone", phone).commit()
    }

    /**
     * Every screen gets plan 3 at price 499, phone 9876543210 and a redirectUrl to its own gateway
     * page; extras are added last, so a pair with a default key replaces the default. setup() runs
     * create through resume and visible, so any dialog or page load started in onCreate has
     * happened by the time it returns.
     */
    private fun <T : Activity> start(screen: Class<T>, page: String, vararg extras: Pair<String, String>): T {
        val intent = Intent(app, screen).putExtra("planId", "3").putExtra("planPrice", "499")
            .putExtra("userPhone", "9876543210").putExtra("redirectUrl", gateway.url(page))
            .putExtra("successUrl", "https://brivavel.example/payment/done")
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * Every screen is expected to host its page in a view with the id webView.
     */
    private fun webView(activity: Activity) = activity.findViewById<WebView>(R.id.webView)

    /** What a browser does: fetches the page the screen loaded and shows the page the gateway sends it to. */
    private fun browse(activity: Activity, page: String = GatewayServer.open(shadowOf(webView(activity)).lastLoadedUrl)): String {
        val view = webView(activity)
        // onPageStarted and onPageFinished both get the same URL, as a finished navigation would,
        // whichever of them the screen inspects.
        shadowOf(view).webViewClient.onPageStarted(view, page, null)
        shadowOf(view).webViewClient.onPageFinished(view, page)
        return page
    }

    /**
     * Screens post to the servers on other threads, so each pass sleeps 10 ms of real time for
     * them and then advances the paused main looper by 10 ms so that their posted results run;
     * after 10 s of wall-clock time check throws IllegalStateException.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /**
     * The leave dialogs are appcompat AlertDialogs (see the cast below), so their message is read
     * from the view by the framework message id.
     */
    private fun latestDialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    private fun clickLatestDialog(which: Int) {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(which).performClick()
        // Runs the work the click queued, such as dismissal or finish, before the caller asserts.
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun eachScreenPaysOnItsGatewayAndTheBackendRecordsThePlan() {
        // Set once for the whole loop: every gateway page reports paid.
        gateway.setPaid(true)
        screens.forEachIndexed { i, (screen, page, label) ->
            val activity = start(screen, page)
            browse(activity)
            // The backend keeps records across the loop, so after screen i there must be i + 1 of
            // them; for example, the third screen waits for three.
            idleUntil { backend.transactions.size == i + 1 && activity.isFinishing &&
                ShadowToast.getTextOfLatestToast() == "Plan purchased successfully" }
            val paid = gateway.payments.last()
            assertEquals(page, paid.getString("gateway"))
            assertEquals("499", paid.getString("amount"))
            assertEquals("9876543210", paid.getString("phone"))
            val record = backend.transactions.last()
            assertEquals(listOf("7", "3", label), listOf(record["user_id"], record["plan_id"], record["payment_gateway"]))
            // Only these five screens are checked for passing the gateway's payment id into the
            // record; the other three are checked for user, plan and label only.
            if (page in listOf("phonepe", "paytm", "zwitch", "upianzact", "easybuzz")) {
                assertEquals(paid.getString("payment_id"), record.getString("payment_id"))
            }
        }
    }

    @Test
    fun anUnpaidPaymentRecordsNothingAndLeavesTheScreen() {
        screens.forEach { (screen, page, _) ->
            val activity = start(screen, page)
            browse(activity)
            // Without setPaid(true) the gateway reports unpaid, and each screen must still finish
            // on its own.
            idleUntil { activity.isFinishing }
            assertFalse(gateway.payments.last().getBoolean("paid"))
        }
        // One more second of delayed tasks, so a late post to the backend would be caught before
        // asserting that none arrived.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(backend.transactions.isEmpty())
    }

    @Test
    fun thePurchaseCarriesTheCouponAndARepeatedPaymentIdIsRefusedWithoutClosing() {
        gateway.setPaid(true)
        // The coupon extras travel next to the defaults and must reach the record as coupon_code
        // and coupon_percentage.
        val first = start(ZwitchWebview::class.java, "zwitch", "couponCode" to "NEW10", "couponPercentage" to "10")
        val result = browse(first)
        idleUntil { first.isFinishing }
        val record = backend.transactions.single()
        assertEquals(listOf("NEW10", "10"), listOf(record["coupon_code"], record["coupon_percentage"]))

        val replay = start(ZwitchWebview::class.java, "zwitch")
        // Replays the first result page on a new screen, so the same payment id reaches the
        // backend twice; the screen must toast, stay open and leave the count at one.
        browse(replay, result)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Payment id already used" }
        assertFalse(replay.isFinishing)
        assertEquals(1, backend.transactions.size)
    }

    @Test
    fun aMissingPhoneIsAskedForAndOnlyAValidOneIsSavedAndPaidWith() {
        // Overwrites setUp's phone before the screen starts, so onCreate finds it empty.
        signIn("")
        val activity = start(PayUProActivity::class.java, "payu")
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("PayU-Money", shadowOf(ask).title)
        assertEquals(activity.getString(R.string.add_number), shadowOf(ask).message)
        // With no phone the screen asks first and loads nothing.
        assertNull(shadowOf(webView(activity)).lastLoadedUrl)
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val number = dialog.findViewById<EditText>(R.id.editText_number)
        val go = dialog.findViewById<Button>(R.id.btnContinue)

        // Empty and non-numeric input are refused locally with a toast and never reach the
        // backend.
        go.performClick()
        assertEquals("please enter phone number.", ShadowToast.getTextOfLatestToast())
        number.setText("call me")
        go.performClick()
        assertEquals("please enter valid phone number.", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.phones.isEmpty())

        number.setText("9123456780")
        go.performClick()
        // The page loads only after the backend has accepted the number on another thread, hence
        // the polling.
        idleUntil { shadowOf(webView(activity)).lastLoadedUrl != null }
        assertEquals("9123456780", backend.phones["7"])
        // The accepted number is also kept in the app singleton, and it is the phone then sent to
        // the gateway.
        assertEquals("9123456780", MyApplication.getInstance().userPhone)
        browse(activity)
        assertEquals("9123456780", gateway.payments.single().getString("phone"))
    }

    @Test
    fun aNumberTheBackendRefusesIsNotSavedAndNothingLoads() {
        signIn("")
        val activity = start(RazorPayActivity::class.java, "razorpay")
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editText_number).setText("12345")
        dialog.findViewById<Button>(R.id.btnContinue).performClick()
        // 12345 gets past the local checks; this toast comes back asynchronously after the backend
        // refuses it.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Invalid phone number" }
        // An extra second so a late save or page load would still be seen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("", MyApplication.getInstance().userPhone)
        assertNull(shadowOf(webView(activity)).lastLoadedUrl)
    }

    @Test
    fun upiAndIntentLinksGoToAUpiAppOrToastWhenNoneIsInstalled() {
        val link = "upi://pay?pa=brivavel@upi&am=499"
        // With checkActivities on, startActivity throws ActivityNotFoundException when nothing
        // resolves, instead of just recording the intent.
        shadowOf(app as android.app.Application).checkActivities(true)
        val payU = start(PayUProActivity::class.java, "payu")
        val view = webView(payU)
        // The link is consumed even with no app, and a toast is shown instead.
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, link))
        assertEquals("No UPI app found", ShadowToast.getTextOfLatestToast())

        val upiApp = ComponentName("in.upi.app", "in.upi.app.PayActivity")
        // Registers an app whose VIEW filter takes the upi scheme, so the same link now resolves
        // and is started with the link as its data.
        shadowOf(app.packageManager).addActivityIfNotPresent(upiApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(upiApp,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("upi") })
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, link))
        assertEquals(Uri.parse(link), shadowOf(payU).nextStartedActivity.data)
        // the page's intent-scheme form of the link opens the app it names
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view,
            "intent://pay?pa=brivavel@upi&am=499#Intent;scheme=upi;package=in.upi.app;end"))
        // The intent: form is turned into a VIEW intent whose data is the upi URI rebuilt from its
        // scheme part and whose package is the one it names.
        val opened = shadowOf(payU).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, Uri.parse(link), "in.upi.app"), listOf(opened?.action, opened?.data, opened?.`package`))

        val zwitch = start(ZwitchWebview::class.java, "zwitch")
        // ZwitchWebview is checked through the WebResourceRequest overload; this request reports
        // the link as a main-frame GET with a user gesture.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(webView(zwitch)).webViewClient.shouldOverrideUrlLoading(webView(zwitch), request))
        val started = shadowOf(zwitch).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, Uri.parse(link)), listOf(started.action, started.data))
    }

    @Test
    fun backAndUpAskBeforeLeaving() {
        val payU = start(PayUProActivity::class.java, "payu")
        // Back and the home menu item both raise the same question; negative keeps the screen open
        // and positive finishes it.
        payU.onBackPressed()
        assertEquals("Are you sure you want to leave without making payment?", latestDialogMessage())
        clickLatestDialog(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(payU.isFinishing)
        shadowOf(payU).clickMenuItem(android.R.id.home)
        assertEquals("Are you sure you want to leave without making payment?", latestDialogMessage())
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE)
        assertTrue(payU.isFinishing)

        val paytm = start(PaytmupiWebview::class.java, "paytm")
        paytm.onBackPressed()
        // The Paytm screen asks with its own, shorter message.
        assertEquals("Cancel payment?", latestDialogMessage())
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE)
        assertTrue(paytm.isFinishing)
    }
}
