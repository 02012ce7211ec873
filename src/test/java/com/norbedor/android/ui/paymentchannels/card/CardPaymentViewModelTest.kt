package com.norbedor.android.ui.paymentchannels.card

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import cardcharge.ChargeServer
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.auth.pin.PinViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CardPaymentViewModelTest {
    private val data = AccessCodeData("ac_9", 1_000, "NGN")
    private val completed = mutableListOf<Charge>()
    private val errors = mutableListOf<Throwable>()

    private fun viewModel(api: CardChargeApi = CardChargeApi("http://127.0.0.1:9"), maxRequeries: Int = 10): CardPaymentViewModel {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val factory = CardViewModelsProviderFactory(context, data, { completed += it }, { errors += it })
        return CardPaymentViewModel(api, data, factory, context.resources, { completed += it }, { errors += it }, maxRequeries = maxRequeries)
    }

    private fun charge(status: String, message: String? = null) =
        Charge("T1", status, message, displayText = "Enter the OTP", url = "https://bank/3ds", countryCode = "GH")

    @Test
    fun eachStepTheServerAsksForBecomesItsScreen() {
        val viewModel = viewModel()
        mapOf(
            "send_pin" to CardPaymentsState.CardPin,
            "send_otp" to CardPaymentsState.OtpAuth("Enter the OTP"),
            "send_phone" to CardPaymentsState.PhoneNumberAuth,
            "send_birthday" to CardPaymentsState.DateOfBirthAuthentication,
            "send_address" to CardPaymentsState.AddressAuthentication("GH"),
            "open_url" to CardPaymentsState.RedirectAuth("https://bank/3ds"),
            "failed" to CardPaymentsState.Error("Card expired")
        ).forEach { (status, state) ->
            viewModel.processCardChargeResponse(Result.success(charge(status, "Card expired")))
            assertEquals(status, state, viewModel.cardPaymentsState.value)
        }
        viewModel.processCardChargeResponse(Result.success(charge("failed")))
        assertEquals(CardPaymentsState.Error("Declined"), viewModel.cardPaymentsState.value)
        viewModel.processCardChargeResponse(Result.success(charge("success")))
        assertEquals(listOf(charge("success")), completed)
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun aFailedRequestShowsTheServersMessageAndGoesToOnError() {
        ChargeServer().use { server ->
            val viewModel = viewModel(CardChargeApi(server.url()))
            viewModel.processCardChargeResponse(runBlocking { CardChargeApi(server.url()).submitPin("ac_9", "1234") })
            assertEquals(CardPaymentsState.Error("No charge on this access code"), viewModel.cardPaymentsState.value)
        }
        val viewModel = viewModel()
        viewModel.process3dsResponse(Result.failure(IOException("Connection refused")))
        assertEquals(CardPaymentsState.Error("Connection refused"), viewModel.cardPaymentsState.value)
        assertEquals(2, errors.size)
    }

    @Test
    fun aFailedBankAuthenticationIsDeclinedAndAChargeStillPendingAfterTheRequeriesTimesOut() {
        val viewModel = viewModel(maxRequeries = 0)
        viewModel.process3dsResponse(Result.success(TransactionStatus.Failed))
        assertEquals(CardPaymentsState.Error("Declined"), viewModel.cardPaymentsState.value)
        viewModel.processCardChargeResponse(Result.success(charge("pending")))
        assertEquals(CardPaymentsState.Error("The transaction timed out"), viewModel.cardPaymentsState.value)
    }

    @Test
    fun restartGoesBackToCardDetailsWithNewScreenViewModels() {
        val viewModel = viewModel()
        val screens = ViewModelProvider(viewModel.cardFlowViewModelStoreOwner)
        val pin = screens[PinViewModel::class.java]
        viewModel.processCardChargeResponse(Result.success(charge("send_pin")))
        assertSame(pin, screens[PinViewModel::class.java])

        viewModel.restartCardPayment()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CardPaymentsState.CardDetails, viewModel.cardPaymentsState.value)
        assertNotSame(pin, screens[PinViewModel::class.java])
    }
}
