@file:JvmName("PaymentUiExample")
@file:OptIn(ExperimentalTestApi::class)

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.runAndroidComposeUiTest
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.views.dialog.PaymentDialogContent
import com.norbedor.android.ui.components.views.inputs.CardNumberInputField
import com.norbedor.android.ui.components.views.inputs.validators.CardType
import com.norbedor.android.ui.paymentchannels.card.CardChargeApi
import com.norbedor.android.ui.paymentchannels.card.cardform.CardDetailsViewModel
import com.norbedor.android.ui.paymentchannels.card.cardform.TestCardList
import com.norbedor.android.ui.paymentchannels.card.cardform.models.TestCard
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.inprogress.MpesaProgressUi
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.paymenterror.MpesaPaymentErrorUiContainer
import com.norbedor.android.ui.theme.PaystackTheme

/** The Compose payment UI's pieces in a ComponentActivity inside PaystackTheme; prints each one's texts. */
fun show() = runAndroidComposeUiTest<ComponentActivity> {
    // mutableMapOf keeps insertion order, so the boxes are laid out and printed in the order the
    // sections are added below.
    val sections = mutableMapOf<String, @Composable () -> Unit>()
    val card = CardDetailsViewModel(CardChargeApi(), AccessCodeData("", 0, "NGN"))
    // The "number" system property picks the card under test. It goes through the same handler the
    // field calls when typed into, so cardNumber and isValidCardNumber start from it.
    card.onCardNumberChanged(System.getProperty("number", "4084084084084081"))
    sections["card number field"] = {
        CardNumberInputField(card.cardNumber, maxInputLength = 19, onCardTextChanged = card::onCardNumberChanged, isValidCard = card.isValidCardNumber)
    }
    sections["test cards"] = {
        val cards = listOf(TestCard(R.string.pstk_sample_charge_type_pin, CardType.VISA), TestCard(R.string.pstk_sample_charge_type_otp, CardType.MASTERCARD))
        TestCardList(cards, selectedIndex = 1, onCardSelected = {})
    }
    sections["M-Pesa in progress"] = { MpesaProgressUi("+254710000000", "Enter your M-Pesa PIN on your phone to pay", 80_000, 100_000) }
    // The trailing () calls what PaymentDialogContent returns; only that call puts the dialog's
    // content in the box.
    sections["payment dialog"] = { PaymentDialogContent("Cancel this payment?", 0, {}, {}, "No", "Yes, cancel")() }
    sections["M-Pesa error"] = { MpesaPaymentErrorUiContainer(text = "The payment was not completed") }
    setContent {
        PaystackTheme {
            // Each section sits in a Box tagged with its map key. The loop below finds it by that
            // tag.
            Column { sections.forEach { (name, content) -> Box(Modifier.testTag(name)) { content() } } }
        }
    }
    for (name in sections.keys) {
        // Prints one line per section, for example "M-Pesa error: The payment was not completed",
        // with the texts joined by " | ".
        println("$name: " + texts(onNodeWithTagUnmerged(name)).joinToString(" | "))
    }
}

/**
 * The unmerged tree keeps each child's texts as separate nodes for texts() to walk.
 * fetchSemanticsNode fails unless exactly one node has the tag; distinct map keys keep tags
 * unique.
 */
private fun SemanticsNodeInteractionsProvider.onNodeWithTagUnmerged(tag: String): SemanticsNode =
    onNode(hasTestTag(tag), useUnmergedTree = true).fetchSemanticsNode()

/** What a person reads in a node and its children: texts, field contents and image descriptions. */
private fun texts(node: SemanticsNode): List<String> {
    val config = node.config
    // Order within a node: plain texts, then field contents in brackets, then non-empty
    // descriptions as "(… logo)". A field holding 4084 gives "[4084]".
    val own = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" }) +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().filter { it.isNotEmpty() }.map { "($it logo)" }
    // Depth first: the node's own texts come before its children's, and the children keep their
    // order.
    return own + node.children.flatMap { texts(it) }
}
