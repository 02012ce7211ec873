/*
 * Receives challenge-flow status events from the 3DS2 SDK and turns each outcome into a
 * PayU3DS2BaseCallback call. Cancel reports error code 5, protocol error 4, runtime error 6 and
 * timeout 3; completion and headless UI data are reported as success. Along the way it logs
 * elapsed times through PayUAnalyticsLogger and page events through AnalyticsLogger. The shared
 * startTime reference is both read for durations and reset on OTP submission. It must hold a value
 * before any timed log runs, because every duration uses startTime.get()!!.
 */
package com.payu.threeDS2.utils

import android.app.Activity
import com.payu.threedsbase.data.HeadlessData
import com.payu.threedsbase.data.ImageDetails
import com.payu.threedsbase.interfaces.listeners.PayU3DS2BaseCallback
import com.elvevio.threeds2.sdk.ChallengeUIStatusReceiver
import com.elvevio.threeds2.sdk.event.ACSPageEvents
import com.elvevio.threeds2.sdk.event.CompletionEvent
import com.elvevio.threeds2.sdk.event.ProtocolErrorEvent
import com.elvevio.threeds2.sdk.event.RuntimeErrorEvent
import com.elvevio.threeds2.sdk.event.UIData
import java.util.concurrent.atomic.AtomicReference

/**
 * startTime is an AtomicReference shared with the caller, so resets made here are visible to
 * whoever created the receiver, and the reverse.
 */
internal class ChallengeStatusReceiver(
    val activity: Activity,
    val startTime: AtomicReference<Long?>,
    val payu3DS2BaseCallback: PayU3DS2BaseCallback
) :
    ChallengeUIStatusReceiver {

    /**
     * A render time is logged only for THREEDS_ACS_LOADED while the activity is alive. OTP
     * submission events restart the clock instead. Every page event, whichever branch ran, is also
     * sent to AnalyticsLogger with the current seamless flag.
     */
    override fun acsPageActionTaken(acsPageEvents: ACSPageEvents) {
        if (acsPageEvents === ACSPageEvents.THREEDS_ACS_LOADED &&
            !activity.isDestroyed && !activity.isFinishing
        ) {
            PayUAnalyticsLogger.logTimedEvent(
                activity,
                "threeds_ch_render_time",
                acsPageEvents.name,
                System.currentTimeMillis() - startTime.get()!!
            )
        } else if (acsPageEvents === ACSPageEvents.OTP_AUTO_SUBMIT || acsPageEvents === ACSPageEvents.SUBMIT_OTP) {
            // Later durations are measured from the OTP submission: a submit at 10000 ms followed
            // by completion at 12500 ms logs 2500.
            startTime.set(System.currentTimeMillis())
        }
        AnalyticsLogger.logEvent(
            activity,
            acsPageEvents.name,
            "",
            HeadlessFlow.isSeamless
        )
    }

    /**
     * The timed log is skipped for a destroyed or finishing activity, but onError with code 5 is
     * always delivered.
     */
    override fun cancelled(completionEvent: CompletionEvent) {
        if (!activity.isDestroyed && !activity.isFinishing) {
            PayUAnalyticsLogger.logTimedEvent(
                activity,
                "Challenge Flow",
                "ThreeDS SDK Challenge Response " + completionEvent.error,
                System.currentTimeMillis() - startTime.get()!!
            )
        }
        payu3DS2BaseCallback.onError(
            5,
            completionEvent.error
        )
    }

    /**
     * The completion's transaction status is both appended to the log message and passed as the
     * success value.
     */
    override fun completed(completionEvent: CompletionEvent) {
        if (!activity.isDestroyed && !activity.isFinishing) {
            PayUAnalyticsLogger.logTimedEvent(
                activity,
                "Challenge Flow",
                "ThreeDS SDK Challenge Response " + completionEvent.transactionStatus,
                System.currentTimeMillis() - startTime.get()!!
            )
        }
        payu3DS2BaseCallback.onSuccess(completionEvent.transactionStatus)
    }

    override fun protocolError(protocolErrorEvent: ProtocolErrorEvent) {
        // Closes the active transaction before reporting. Unlike cancel, complete and timeout,
        // this path logs without checking whether the activity is still alive.
        HeadlessFlow.activeTransaction?.close()
        // A non-empty error description is reported as is. A missing error message or a blank
        // description falls through to the generic text, still with code 4.
        if (protocolErrorEvent.errorMessage != null &&
            !protocolErrorEvent.errorMessage.errorDescription.isNullOrEmpty()
        ) {
            PayUAnalyticsLogger.logTimedEvent(
                activity,
                "Challenge Flow",
                "ThreeDS SDK Challenge Response " + protocolErrorEvent.errorMessage.errorDescription,
                System.currentTimeMillis() - startTime.get()!!
            )
            payu3DS2BaseCallback.onError(
                4,
                protocolErrorEvent.errorMessage.errorDescription
            )
            return
        }
        PayUAnalyticsLogger.logTimedEvent(
            activity,
            "Challenge Flow",
            "ThreeDS SDK Challenge Response " + "ThreeDS SDK Challenge Response: Protocol error is null ",
            System.currentTimeMillis() - startTime.get()!!
        )
        payu3DS2BaseCallback.onError(
            4,
            "Something went wrong, please try again"
        )
    }

    /**
     * A null or empty runtime message is replaced by the generic text. Both branches report code 6
     * and log without an activity check.
     */
    override fun runtimeError(runtimeErrorEvent: RuntimeErrorEvent) {
        if (!runtimeErrorEvent.errorMessage.isNullOrEmpty()) {
            PayUAnalyticsLogger.logTimedEvent(
                activity,
                "Challenge Flow",
                "ThreeDS SDK Challenge Response " + runtimeErrorEvent.errorMessage,
                System.currentTimeMillis() - startTime.get()!!
            )
            payu3DS2BaseCallback.onError(
                6,
                runtimeErrorEvent.errorMessage
            )
        } else {
            PayUAnalyticsLogger.logTimedEvent(
                activity,
                "Challenge Flow",
                "ThreeDS SDK Challenge Response " + "ThreeDS SDK Challenge Response: Run time error is null",
                System.currentTimeMillis() - startTime.get()!!
            )
            payu3DS2BaseCallback.onError(
                6,
                "Something went wrong, please try again"
            )
        }
    }

    /**
     * Timeout always ends in onError code 3 with the fixed message "Time out".
     */
    override fun timedout() {
        if (!activity.isDestroyed && !activity.isFinishing) {
            PayUAnalyticsLogger.logTimedEvent(
                activity,
                "Challenge Flow",
                "ThreeDS SDK Challenge Response Time out",
                System.currentTimeMillis() - startTime.get()!!
            )
        }
        payu3DS2BaseCallback.onError(3, "Time out")
    }

    /**
     * Headless path: logs the ACS-loaded event, copies the UI data's ids and image sets into
     * HeadlessData, and hands it to onSuccess.
     */
    override fun uiResponseData(uiData: UIData) {
        AnalyticsLogger.logEvent(
            activity,
            ACSPageEvents.THREEDS_ACS_LOADED.name,
            "",
            HeadlessFlow.isSeamless
        )
        // The ACS transaction id is kept on HeadlessFlow, where other code can read it after this
        // callback returns.
        HeadlessFlow.acsTransactionId = uiData.acsTransactionID
        val issuerImage = ImageDetails(
            uiData.issuerImage.medium,
            uiData.issuerImage.high, uiData.issuerImage.extraHigh
        )
        val paymentSystemImage = ImageDetails(
            uiData.paymentSystemImage.medium,
            uiData.paymentSystemImage.high, uiData.paymentSystemImage.extraHigh
        )
        val headlessData = HeadlessData(
            uiData.acsTransactionID,
            uiData.acsRenderingType, issuerImage, paymentSystemImage
        )
        payu3DS2BaseCallback.onSuccess(headlessData)
    }
}
