/*
 * Drives the card payment Compose screen in a Robolectric Compose UI test against a local
 * ChargeServer, set up from system properties, and walks it screen by screen. Each pass waits for
 * idle, reads the view model's state, prints the visible texts, types each field from a property
 * or its default, taps the state's button, then runs the main looper until the state changes or 10
 * s pass. The loop stops when onComplete sets outcome, on an Error state, on a disabled button or
 * on a state that stays. With restart set, an Error tap is followed by one more printed screen.
 */
@file:JvmName("CardPaymentExample")
@file:OptIn(ExperimentalTestApi::class)

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runAndroidComposeUiTest
import androidx.lifecycle.ViewModelProvider
import cardcharge.ChargeServer
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.paymentchannels.card.CardChargeApi
import com.norbedor.android.ui.paymentchannels.card.CardPaymentUi
import com.norbedor.android.ui.paymentchannels.card.CardPaymentViewModel
import com.norbedor.android.ui.paymentchannels.card.CardPaymentsState
import com.norbedor.android.ui.theme.PaystackTheme
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * CardPaymentUi against the card payment server stand-in: prints each screen's texts and answers it from the
 * -D settings (README "Examples"), until onComplete, the error screen (or, with -Drestart=true, the card details
 * it goes back to), a disabled button or a screen that stays.
 */
fun showCardPayment() = runAndroidComposeUiTest<ComponentActivity> {
    // use closes the server when the block ends, after a break or an exception too.
    ChargeServer().use { server ->
        System.getProperty("steps")?.let { server.setSteps(*it.split(",").filter(String::isNotBlank).toTypedArray()) }
        // Boolean.getBoolean is true only when the property equals "true", ignoring case; an
        // absent property gives false.
        server.setPaid(java.lang.Boolean.getBoolean("paid"))
        server.setPin(System.getProperty("expectPin", "1234"))
        server.setOtp(System.getProperty("expectOtp", "123456"))
        server.setCountryCode(System.getProperty("country", "US"))
        CardChargeApi.baseUrl = server.url()
        var outcome: String? = null
        val data = AccessCodeData("ac_demo", 50_000, "NGN", java.lang.Boolean.getBoolean("testTransaction"))
        setContent {
            PaystackTheme {
                // onComplete sets outcome, which ends the loop; onError only prints, so the loop
                // goes on to the error screen.
                CardPaymentUi(data, onComplete = { outcome = "onComplete: $it" }, onError = { println("onError: ${it.message}") })
            }
        }
        // The loop reads cardPaymentsState from this activity-scoped view model to decide what to
        // type and tap.
        val flow = ViewModelProvider(activity!!)[CardPaymentViewModel::class.java]
        // Set after tapping on the Error screen, so the next pass prints the screen it led to and
        // then stops.
        var restarted = false
        while (outcome == null) {
            waitForIdle()
            val state = flow.cardPaymentsState.value
            // The unmerged tree lists each child's text separately rather than merged into its
            // parent.
            println("screen ${state.javaClass.simpleName}: " + texts(onRoot(useUnmergedTree = true).fetchSemanticsNode()).joinToString(" | "))
            if (restarted) break
            // Date of birth "31/01/1990" becomes three fields and the address becomes four, typed
            // in order into the text fields by index.
            val fields = when (state) {
                CardPaymentsState.CardDetails -> listOf(prop("number", "4084084084084081"), prop("expiry", "1230"), prop("cvv", "408"))
                CardPaymentsState.CardPin -> listOf(prop("pin", "1234"))
                is CardPaymentsState.OtpAuth -> listOf(prop("otp", "123456"))
                CardPaymentsState.PhoneNumberAuth -> listOf(prop("phone", "08012345678"))
                CardPaymentsState.DateOfBirthAuthentication -> prop("birthday", "31/01/1990").split("/")
                is CardPaymentsState.AddressAuthentication -> prop("address", "12 Main Street|Austin|Texas|73301").split("|")
                else -> emptyList()
            }
            fields.forEachIndexed { index, text ->
                if (text.isNotEmpty()) onAllNodes(hasSetTextAction())[index].performTextInput(text)
                println("  typed \"$text\"")
            }
            // Pending has no button; on Error the loop stops unless restart is set, in which case
            // the first clickable node is tapped.
            val button = when (state) {
                is CardPaymentsState.Pending -> null
                is CardPaymentsState.Error -> if (java.lang.Boolean.getBoolean("restart")) onAllNodes(hasClickAction()).onFirst() else break
                else -> onNode(hasClickAction() and hasText(buttonText(state), substring = true))
            }
            if (button != null) {
                val label = texts(button.fetchSemanticsNode()).joinToString(" ")
                // A disabled button would send nothing, so the walk stops here.
                if (button.fetchSemanticsNode().config.contains(SemanticsProperties.Disabled)) {
                    println("  \"$label\" is disabled: nothing sent")
                    break
                }
                button.performClick()
                println("  tapped \"$label\"")
                restarted = state is CardPaymentsState.Error
            }
            // After the tap, prints the intent the activity started and, unless authenticate is
            // "false", fetches authUrl with a plain GET.
            if (state is CardPaymentsState.RedirectAuth) {
                waitForIdle()
                println("  opened ${shadowOf(activity).nextStartedActivity?.data}")
                println("screen ${state.javaClass.simpleName}: " + texts(onRoot(useUnmergedTree = true).fetchSemanticsNode()).joinToString(" | "))
                if (System.getProperty("authenticate", "true").toBoolean()) println("  the bank's page: " + URL(state.authUrl).readText())
            }
            // Sleeps 50 ms between main looper idles so posted work runs, giving up after 10 s.
            val end = System.currentTimeMillis() + 10_000
            while (outcome == null && flow.cardPaymentsState.value == state && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            if (outcome == null && flow.cardPaymentsState.value == state) {
                println("  still on ${state.javaClass.simpleName} after 10 s: " +
                    texts(onRoot(useUnmergedTree = true).fetchSemanticsNode()).joinToString(" | "))
                break
            }
        }
        outcome?.let(::println)
    }
}

private fun prop(name: String, default: String) = System.getProperty(name, default)

/**
 * Matched as a substring of the button text; states not listed here use "Authorize".
 */
private fun buttonText(state: CardPaymentsState) = when (state) {
    CardPaymentsState.CardDetails -> "Pay "
    is CardPaymentsState.OtpAuth -> "Submit OTP"
    is CardPaymentsState.RedirectAuth -> "Authenticate"
    else -> "Authorize"
}

/** What a person reads in a node and its children: texts, field contents and image descriptions. */
private fun texts(node: SemanticsNode): List<String> {
    // A field holding "4084" shows as "[4084]" and a description as "(…)"; children follow
    // depth-first.
    val config = node.config
    val own = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" }) +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().filter { it.isNotEmpty() }.map { "($it)" }
    return own + node.children.flatMap { texts(it) }
}
