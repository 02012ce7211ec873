/*
 * Drives CardPaymentViewModel through the outcomes of a card charge and checks the
 * cardPaymentsState left after each response. The cases are a refused PIN submission, a failed 3-D
 * Secure status, a pending charge with no checks left, and a restart that resets the count of
 * checks used.
 */
package com.norbedor.android.ui.paymentchannels.card

import androidx.test.core.app.ApplicationProvider
import cardcharge.ChargeServer
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.ui.models.Charge
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardPaymentViewModelTest {
    @Test
    fun aRefusedRequestGoesToOnErrorAFailedBankAuthenticationIsDeclinedAndAStillPendingChargeTimesOut() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val data = AccessCodeData("ac_9", 1_000, "NGN")
        val errors = mutableListOf<Throwable>()
        ChargeServer().use { server ->
            val api = CardChargeApi(server.url())
            val viewModel = CardPaymentViewModel(api, data, CardViewModelsProviderFactory(context, data, {}, {}),
                context.resources, {}, { errors += it }, maxRequeries = 0)
            // ac_9 has no charge on the local server, so the PIN is refused; the server's message
            // becomes the Error state and is reported once to the error callback.
            viewModel.processCardChargeResponse(runBlocking { api.submitPin("ac_9", "1234") })
            assertEquals(CardPaymentsState.Error("No charge on this access code"), viewModel.cardPaymentsState.value)
            assertEquals(1, errors.size)
            viewModel.process3dsResponse(Result.success(TransactionStatus.Failed))
            assertEquals(CardPaymentsState.Error("Declined"), viewModel.cardPaymentsState.value)
            // With maxRequeries = 0 a pending charge has no checks left, so it times out on its
            // first response.
            viewModel.processCardChargeResponse(Result.success(Charge("T1", "pending")))
            assertEquals(CardPaymentsState.Error("The transaction timed out"), viewModel.cardPaymentsState.value)
        }
    }

    @Test
    fun aRestartedPaymentWhoseChargeIsPendingIsCheckedAgainAfterAnEarlierTimeout() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val data = AccessCodeData("ac_9", 1_000, "NGN")
        // Responses are fed by hand here, and with a Long.MAX_VALUE delay no scheduled check comes
        // due during the test.
        val viewModel = CardPaymentViewModel(CardChargeApi("http://127.0.0.1:1"), data,
            CardViewModelsProviderFactory(context, data, {}, {}), context.resources, {}, {}, requeryDelayMs = Long.MAX_VALUE, maxRequeries = 1)
        viewModel.processCardChargeResponse(Result.success(Charge("T1", "pending")))
        // With maxRequeries = 1 the first pending response uses the one check allowed, and the
        // second finds none left.
        viewModel.processCardChargeResponse(Result.success(Charge("T1", "pending")))
        assertEquals(CardPaymentsState.Error("The transaction timed out"), viewModel.cardPaymentsState.value)
        // Restarting resets that count, so the new charge T2 stays Pending instead of timing out.
        viewModel.restartCardPayment()
        viewModel.processCardChargeResponse(Result.success(Charge("T2", "pending")))
        assertEquals(CardPaymentsState.Pending, viewModel.cardPaymentsState.value)
    }
}
