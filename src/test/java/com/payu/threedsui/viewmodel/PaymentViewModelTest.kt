/*
 * Tests how PaymentViewModel routes API results, using ApiLayerStandIn and a RecordingCallback
 * installed in SdkUiInitializer. The view model picks its reaction from currentCommand, so tests
 * set that before calling onSuccess or onError. Outcomes are read from the view model's LiveData,
 * from callback.calls and from api.cleaned. Status and flag fields on api choose which branch of
 * device setup, fallback and authentication the view model meets.
 */
package com.payu.threedsui.viewmodel

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.payu.paymentparamhelper.PaymentParams
import com.payu.threedsbase.data.CardData
import com.payu.threedsbase.data.PArqResponse
import com.payu.threedsbase.data.apiResponse.BinInfoResponse
import com.payu.threedsbase.data.apiResponse.PArsResponse
import com.payu.threedsbase.enums.APICommand
import com.payu.threedsui.RecordingCallback
import com.payu.threedsui.SdkUiInitializer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payu3ds.ApiLayerStandIn

@RunWith(RobolectricTestRunner::class)
class PaymentViewModelTest {
    private val params = PaymentParams().apply { key = "mKey"; txnId = "txn1"; amount = "10.00"; cardBin = "512345" }
    /**
     * Both are installed during field initialisation, before vm is built on the lines below.
     */
    private val api = ApiLayerStandIn(params).also { SdkUiInitializer.apiLayer = it }
    private val callback = RecordingCallback().also { SdkUiInitializer.callback = it }
    private val vm = PaymentViewModel(ApplicationProvider.getApplicationContext())
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val card = CardData("5123450000000008")

    @Test
    fun initialiseDeviceDetailsPostsTheDeviceDetails() {
        vm.initialiseDeviceDetails(activity, card)
        assertTrue(vm.deviceDetails.value is PArqResponse)
    }

    @Test
    fun initialiseDeviceDetailsFallsBackOrReportsTheErrorAndCleansUp() {
        // With device details status 2 and fallback allowed, the view model sets fallbackRequired
        // instead of reporting an error.
        api.deviceDetailsStatus = 2
        api.fallbackAllowed = true
        vm.initialiseDeviceDetails(activity, card)
        assertEquals(true, vm.fallbackRequired.value)

        // Without fallback, the same status is reported as error 2. Then initialiseStatus 7 gives
        // error 7, and each error has its own fixed message.
        api.fallbackAllowed = false
        vm.initialiseDeviceDetails(activity, card)
        api.initialiseStatus = 7
        vm.initialiseDeviceDetails(activity, card)
        assertEquals(
            listOf("error 2 Device details could not be extracted", "error 7 3DS SDK could not be initialised"),
            callback.calls
        )
        // After an error, loading is switched off and the API layer is cleaned up.
        assertEquals(false, vm.isLoading.value)
        assertTrue(api.cleaned)
    }

    @Test
    fun frictionlessPaymentIsAuthorizedUnpaidUnlessPaid() {
        vm.currentCommand = APICommand.InitiatePayment
        // api drives vm here: a frictionless result moves currentCommand to AuthorizePayment and
        // first requests the authorizePayment hash.
        api.initiatePayment(vm)
        assertEquals(APICommand.AuthorizePayment, vm.currentCommand)
        assertEquals("hash authorizePayment", callback.calls[0])
        // While the payment is unpaid, the authorize result comes back as a failure with status
        // E001. The full line is the assert message.
        assertTrue(callback.calls[1], callback.calls[1].startsWith("failure {\"metaData\":{\"statusCode\":\"E001\""))
        assertTrue(api.cleaned)

        api.setPaid(true)
        vm.currentCommand = APICommand.InitiatePayment
        api.initiatePayment(vm)
        // The second run appends after the first run's entries, and its result is expected at
        // index 3 as a success with status E000.
        assertTrue(callback.calls[3], callback.calls[3].startsWith("success {\"metaData\":{\"statusCode\":\"E000\""))
    }

    @Test
    fun binInfoIsAcceptedOnlyForVersion2() {
        vm.currentCommand = APICommand.BinInfo
        api.getBinInfo(vm)
        // Accepting version 2.2.0 writes it into the shared params and posts binInfo.
        assertEquals("2.2.0", params.threeDSVersion)
        assertEquals(BinInfoResponse("2.2.0"), vm.binInfo.value)

        api.fallbackAllowed = true
        // Version 1.0.2 is refused. With fallback allowed, that sets fallbackRequired and stops
        // loading.
        vm.onSuccess(BinInfoResponse("1.0.2"))
        assertEquals(true, vm.fallbackRequired.value)
        assertEquals(false, vm.isLoading.value)

        api.fallbackAllowed = false
        // A null version without fallback reports error 106 and cleans up, and params keeps the
        // earlier 2.2.0.
        vm.onSuccess(BinInfoResponse(null))
        assertEquals(listOf("hash getBinInfo", "error 106 Card is not supported on 3DS2.0 flow"), callback.calls)
        assertEquals("2.2.0", params.threeDSVersion)
        assertTrue(api.cleaned)
    }

    @Test
    fun authenticationResponsesRouteToChallengeOrFail() {
        vm.currentCommand = APICommand.InitiatePayment
        // Under InitiatePayment, a PArs status "C" is posted as challengeResponse, and "N" reaches
        // the callback as error 1.
        vm.onSuccess(PArsResponse("C"))
        assertEquals(PArsResponse("C"), vm.challengeResponse.value)
        vm.onSuccess(PArsResponse("N"))

        vm.currentCommand = APICommand.ChallengeFlow
        // Under ChallengeFlow, "Y" sets authenticationComplete, or authenticationOnly once api
        // reports that mode, and "N" gives error 1.
        vm.onSuccess("Y")
        assertEquals(true, vm.authenticationComplete.value)
        api.authenticationOnly = true
        vm.onSuccess("Y")
        assertEquals(true, vm.authenticationOnly.value)
        vm.onSuccess("N")

        vm.currentCommand = APICommand.AuthenticatePayment
        // Under AuthenticatePayment, status FAILURE reports its errorMessage as a failure, and
        // SUCCESS passes the whole JSON as a success.
        vm.onSuccess(JSONObject().put("status", "FAILURE").put("errorMessage", "Declined"))
        vm.onSuccess(JSONObject().put("status", "SUCCESS"))
        assertEquals(
            listOf(
                "error 1 Transaction failed", "error 1 Transaction failed",
                "failure Declined", "success {\"status\":\"SUCCESS\"}"
            ), callback.calls
        )
    }

    @Test
    fun onErrorFallsBackOnBinInfoCancelsOnCode5AndReportsOthers() {
        api.fallbackAllowed = true
        vm.currentCommand = APICommand.BinInfo
        // On BinInfo with fallback allowed, an error turns into fallback, with no callback and no
        // cleanup.
        vm.onError(1, "BIN lookup failed")
        assertEquals(true, vm.fallbackRequired.value)
        assertTrue(callback.calls.isEmpty() && !api.cleaned)

        vm.currentCommand = APICommand.ChallengeFlow
        // Code 5 becomes a cancel with isTxnInitiated true, and other codes go through as errors.
        // Both of these clean up.
        vm.onError(5, "User cancelled")
        vm.onError(3, "Time out")
        assertEquals(listOf("cancel true", "error 3 Time out"), callback.calls)
        assertTrue(api.cleaned)
    }

    @Test
    fun fallbackDataForwarderHandsThePostDataToTheViewModel() {
        vm.isLoading.value = true
        FallbackDataForwarder(vm).onFallbackPostDataGenerated("key=mKey&txnid=txn1&pg=CC")
        // The forwarder posts its update to the main looper, so the looper is drained before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("key=mKey&txnid=txn1&pg=CC", vm.fallbackPostData.value)
        assertEquals(false, vm.isLoading.value)
    }
}
