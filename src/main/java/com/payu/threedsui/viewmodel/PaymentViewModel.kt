/*
 * Drives the 3DS2 payment flow for the UI: it initialises the service, collects device details and
 * reacts to API results, publishing each step through LiveData that the UI observes. Results
 * arrive through the PayU3DS2Callback methods, and currentCommand decides how a response is
 * handled, so it must be set before each API call, as beginAuthorization does. Failure and result
 * paths that report to SdkUiInitializer.callback then call apiLayer.clean(), while fallback paths
 * only set fallbackRequired. The LiveData here is set through value, which must run on the main
 * thread.
 */
package com.payu.threedsui.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.payu.threedsbase.data.CardData
import com.payu.threedsbase.data.PArqResponse
import com.payu.threedsbase.data.apiResponse.BinInfoResponse
import com.payu.threedsbase.data.apiResponse.PArsResponse
import com.payu.threedsbase.enums.APICommand
import com.payu.threedsbase.enums.TransactionFlowType
import com.payu.threedsbase.interfaces.listeners.PayU3DS2Callback
import com.payu.threedsbase.interfaces.listeners.PayUHashGeneratedListener
import com.payu.threedsui.SdkUiInitializer

import org.json.JSONObject

class PaymentViewModel(application: Application) : AndroidViewModel(application),
    PayU3DS2Callback {

    /**
     * Set before each API call. onSuccess and onError read it to tell which request a response
     * belongs to. When it is null or an unlisted command, onSuccess does nothing.
     */
    var currentCommand: APICommand? = null

    val deviceDetails = MutableLiveData<PArqResponse>()
    val binInfo = MutableLiveData<BinInfoResponse>()
    val isLoading = MutableLiveData<Boolean>()
    val initialised = MutableLiveData<Boolean>()
    val fallbackRequired = MutableLiveData<Boolean>()
    val challengeResponse = MutableLiveData<PArsResponse>()
    val authenticationOnly = MutableLiveData<Boolean>()
    val fallbackPostData = MutableLiveData<String>()
    val authenticationComplete = MutableLiveData<Boolean>()

    /**
     * The context must be an Activity, because it is cast for initialise3DSService. Status 0 means
     * success at each stage. A non-zero status at either stage sets fallbackRequired if fallback
     * is allowed; otherwise it ends the flow with that stage's status and error message.
     */
    fun initialiseDeviceDetails(context: Context, cardData: CardData) {
        val initialiseResponse = SdkUiInitializer.apiLayer!!.initialise3DSService(context as Activity)
        if (initialiseResponse.status == 0) {
            val deviceDetailsResponse = SdkUiInitializer.apiLayer!!.extractDeviceDetails(cardData)
            if (deviceDetailsResponse.status == 0) {
                // The result is cast to PArqResponse, and the UI observes deviceDetails to
                // continue the flow.
                deviceDetails.value = deviceDetailsResponse.result as PArqResponse
            } else {
                if (SdkUiInitializer.apiLayer!!.isFallbackAllowed()) {
                    fallbackRequired.value = true
                } else {
                    isLoading.value = false
                    SdkUiInitializer.apiLayer!!.logData(
                        "Device Details",
                        "Flow Completed marked because fallback was not passed by merchant"
                    )
                    SdkUiInitializer.callback!!.onError(
                        deviceDetailsResponse.status,
                        deviceDetailsResponse.errorMessage!!
                    )
                    SdkUiInitializer.apiLayer!!.clean()
                }
            }
        } else {
            if (SdkUiInitializer.apiLayer!!.isFallbackAllowed()) {
                fallbackRequired.value = true
            } else {
                isLoading.value = false
                SdkUiInitializer.apiLayer!!.logData(
                    "SDK Initialisation",
                    "Flow Completed marked because fallback was not passed by merchant"
                )
                SdkUiInitializer.callback!!.onError(
                    initialiseResponse.status,
                    initialiseResponse.errorMessage!!
                )
                SdkUiInitializer.apiLayer!!.clean()
            }
        }
    }

    /**
     * Hash generation is passed to the merchant's callback, which answers through
     * hashGenerationListener.
     */
    override fun generateHash(map: HashMap<String, String>, hashGenerationListener: PayUHashGeneratedListener) {
        SdkUiInitializer.callback!!.generateHash(map, hashGenerationListener)
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        // Only a BinInfo failure can switch to fallback; errors from any later command end the
        // flow.
        if (SdkUiInitializer.apiLayer!!.isFallbackAllowed() && currentCommand == APICommand.BinInfo) {
            fallbackRequired.value = true
        } else {
            isLoading.value = false
            // Error code 5 reaches the merchant as onPaymentCancel(true) instead of onError.
            if (errorCode == 5) {
                SdkUiInitializer.callback?.onPaymentCancel(true)
            } else {
                SdkUiInitializer.callback?.onError(errorCode, errorMessage)
            }
            SdkUiInitializer.apiLayer?.clean()
        }
    }

    override fun onSuccess(response: Any) {
        when (currentCommand) {
            APICommand.BinInfo -> {
                val binInfoResponse = response as BinInfoResponse
                // Only message versions starting with "2." continue. For example, "2.1.0" is
                // stored as the payment's 3DS version and published through binInfo, while null,
                // "" or "1.0.2" lead to fallback or end with error 106.
                if (!binInfoResponse.messageVersion.isNullOrEmpty() && binInfoResponse.messageVersion!!.startsWith(
                        "2."
                    )
                ) {
                    SdkUiInitializer.apiLayer?.getPaymentParams()
                        ?.setThreeDSVersion(binInfoResponse.messageVersion)
                    binInfo.value = binInfoResponse
                } else {
                    if (SdkUiInitializer.apiLayer!!.isFallbackAllowed()) {
                        isLoading.value = false
                        fallbackRequired.value = true
                    } else {
                        isLoading.value = false
                        SdkUiInitializer.callback!!.onError(106, "Card is not supported on 3DS2.0 flow")
                        SdkUiInitializer.apiLayer!!.clean()
                    }
                }
            }

            APICommand.InitiatePayment -> {
                val parsResponse = response as PArsResponse
                // threeDSTransStatus picks the path: frictionless goes straight to authorization,
                // challenge hands the response to the UI through challengeResponse, and any other
                // status fails the transaction.
                if (parsResponse.threeDSTransStatus == TransactionFlowType.Frictionless.value) {
                    beginAuthorization(APICommand.AuthorizePayment)
                } else if (parsResponse.threeDSTransStatus == TransactionFlowType.Challenge.value) {
                    challengeResponse.value = parsResponse
                } else {
                    isLoading.value = false
                    SdkUiInitializer.callback!!.onError(1, "Transaction failed")
                    SdkUiInitializer.apiLayer!!.clean()
                }
            }

            APICommand.AuthorizePayment -> {
                isLoading.value = false
                // The response's string form is parsed as JSON. A metaData.statusCode of "E000"
                // counts as success, and any other code counts as failure.
                if (JSONObject(response.toString()).getJSONObject("metaData")
                        .getString("statusCode") == "E000"
                )
                    SdkUiInitializer.callback?.onPaymentSuccess(response)
                else
                    SdkUiInitializer.callback?.onPaymentFailure(response)
                SdkUiInitializer.apiLayer!!.clean()
            }

            APICommand.AuthenticatePayment -> {
                isLoading.value = false
                val paymentResult = JSONObject(response.toString())
                // A top-level status of "FAILURE" reports only the errorMessage string, while
                // success passes the whole response.
                if (paymentResult.getString("status") == "FAILURE")
                    SdkUiInitializer.callback?.onPaymentFailure(paymentResult.getString("errorMessage"))
                else
                    SdkUiInitializer.callback?.onPaymentSuccess(response)
                SdkUiInitializer.apiLayer!!.clean()
            }

            APICommand.ChallengeFlow -> {
                isLoading.value = false
                // The challenge result is a string, and only "Y" proceeds. The UI then observes
                // authenticationOnly or authenticationComplete, depending on whether the API layer
                // is in authentication-only mode.
                if ((response as String) == "Y") {
                    if (SdkUiInitializer.apiLayer!!.isAuthenticationOnly()) {
                        authenticationOnly.value = true
                    } else {
                        authenticationComplete.value = true
                    }
                } else {
                    isLoading.value = false
                    SdkUiInitializer.callback!!.onError(1, "Transaction failed")
                    SdkUiInitializer.apiLayer!!.clean()
                }
            }

            else -> {
                //not an expected condition
            }
        }
    }

    /**
     * Sets currentCommand before calling authorizePayment so that onSuccess routes the result to
     * the right branch. This view model receives that result as the callback.
     */
    fun beginAuthorization(apiCommand: APICommand) {
        currentCommand = apiCommand
        isLoading.value = true
        SdkUiInitializer.apiLayer!!.authorizePayment(this)
    }
}
