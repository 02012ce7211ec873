/*
 * Adapts the headless SDK's StatusCallBack to PayU3DS2BaseCallback for one ACS action type. Errors
 * are logged through PayUAnalyticsLogger and forwarded with a mapped numeric code and a non-empty
 * message. Successes map the SDK action to the matching ACSActionType and wrap any UI data in a
 * PayU3DS2ACSResponse.
 */
package com.payu.threeDS2.utils

import com.payu.threedsbase.data.HeadlessData
import com.payu.threedsbase.data.ImageDetails
import com.payu.threedsbase.data.PayU3DS2ACSResponse
import com.payu.threedsbase.enums.ACSActionType
import com.payu.threedsbase.interfaces.listeners.PayU3DS2BaseCallback
import com.elvevio.threeds2.sdk.StatusCallBack
import com.elvevio.threeds2.sdk.event.ActionType
import com.elvevio.threeds2.sdk.event.UIData

internal class HeadlessStatusListener(private val payu3DS2BaseCallback: PayU3DS2BaseCallback, private val acsActionType: ACSActionType) : StatusCallBack {

    /**
     * Examples of the mapping: "003" gives 18, "004" gives 17, and null or any unlisted code gives
     * 13.
     */
    override fun onError(errorCode: String?, errorMessage: String?, uiData: UIData?) {
        // Maps the headless SDK error codes to the callback's error codes
        val errorCodes = when (errorCode) {
            "001" -> 15
            "002" -> 16
            "003" -> 18
            "004" -> 17
            else -> 13
        }
        // HeadlessFlow.headlessActivity must be set; if it is null, the !! throws before the
        // callback is reached.
        PayUAnalyticsLogger.logEvent(
            HeadlessFlow.headlessActivity!!,
            "ThreeDS SDK headless",
            "ThreeDS SDK action error " + " " + acsActionType.name + " " + errorCode + " " + errorMessage
        )
        // A null or empty SDK message is replaced by the generic retry text, so the callback
        // always gets a non-empty message.
        payu3DS2BaseCallback.onError(
            errorCodes,
            if (errorMessage.isNullOrEmpty()) "Something went wrong, please try again" else errorMessage
        )
    }

    override fun onSuccess(message: String?, actionType: ActionType, uiData: UIData?) {
        var msg = message
        // For RESEND the SDK's message is discarded in favour of a fixed confirmation text.
        if (actionType == ActionType.RESEND) {
            msg = "Resend OTP successful"
        }
        // This when has no else branch, so it must list every ActionType; each one maps to the
        // ACSActionType of the same name.
        val type = when (actionType) {
            ActionType.CANCEL -> ACSActionType.CANCEL
            ActionType.RESEND -> ACSActionType.RESEND
            ActionType.SUBMIT -> ACSActionType.SUBMIT
        }
        // A null uiData still produces a HeadlessData object and two ImageDetails objects, all
        // filled with nulls, rather than a null value.
        val headlessData = HeadlessData(
            uiData?.acsTransactionID, uiData?.acsRenderingType, ImageDetails(
                uiData?.issuerImage?.medium,
                uiData?.issuerImage?.high, uiData?.issuerImage?.extraHigh
            ), ImageDetails(
                uiData?.paymentSystemImage?.medium,
                uiData?.paymentSystemImage?.high, uiData?.paymentSystemImage?.extraHigh
            )
        )
        payu3DS2BaseCallback.onSuccess(PayU3DS2ACSResponse(msg, type, headlessData))
    }
}
