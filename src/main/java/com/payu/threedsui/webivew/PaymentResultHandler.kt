/*
 * Bridges result events from the payment web page into an activity result. onSuccess, onFailure
 * and onPayuFailure store the response strings and the success flag, then start a countdown on the
 * UI thread. When the countdown ends, cancelAndDeliver passes both responses to
 * SdkUiInitializer.callback and finishes the activity. onCancel skips the countdown and finishes
 * with RESULT_CANCELED.
 */
package com.payu.threedsui.webivew

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.payu.threedsui.SdkUiInitializer

class PaymentResultHandler(private val activity: Activity) {

    /**
     * deliverResult uses this to choose between the success and failure callbacks. Only onSuccess
     * sets it true, and onPayuFailure sets it false.
     */
    private var success = false
    private var merchantResponse: String? = null
    private var payUResponse: String? = null
    /**
     * Each startTimeout call replaces this reference, so cancelAndDeliver can only stop the latest
     * countdown.
     */
    private var timeoutTimer: CountDownTimer? = null

    @JavascriptInterface
    fun onSuccess(response: String) {
        merchantResponse = response
        success = true
        startTimeout()
    }

    @JavascriptInterface
    fun onFailure(response: String?) {
        merchantResponse = response
        startTimeout()
    }

    @JavascriptInterface
    fun onPayuFailure(response: String) {
        success = false
        payUResponse = response
        startTimeout()
    }

    @JavascriptInterface
    fun onCancel(response: String) {
        if (activity.isFinishing.not() && activity.isDestroyed.not())
            activity.runOnUiThread {
                finishCancelled(activity)

            }
    }

    @JavascriptInterface
    fun onCancel() {
        onCancel("")
    }

    // Waits for the merchant response timeout before the result is delivered. The timer is made on the UI thread:
    // the bridge methods run on a thread without a Looper.
    fun startTimeout() = activity.runOnUiThread {
        // The timer ticks every 1000 ms but only onFinish acts, so the wait lasts
        // merchantResponseTimeout milliseconds.
        timeoutTimer = object : CountDownTimer(SdkUiInitializer.apiLayer!!.config.merchantResponseTimeout, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                if (activity.isFinishing.not() && activity.isDestroyed.not())
                    activity.runOnUiThread {
                        // The activity state is checked again because it can change between
                        // posting the runnable and running it.
                        if (activity.isFinishing.not() && activity.isDestroyed.not())
                            cancelAndDeliver()
                    }
            }
        }
        timeoutTimer?.start()
    }

    fun cancelAndDeliver() {
        timeoutTimer?.cancel()
        if (activity.isFinishing.not() && activity.isDestroyed.not())
            activity.runOnUiThread {
                deliverResult(activity)
            }
    }


    private fun finishCancelled(activity : Activity) {
        if (activity.isFinishing.not() && activity.isDestroyed.not()) {
            Toast.makeText(activity, "User cancelled it, please verify with your server.", Toast.LENGTH_SHORT).show()
            activity.setResult(Activity.RESULT_CANCELED, Intent())
            activity.finish()
        }
    }

    private fun deliverResult(activity: Activity) {
        if (activity.isFinishing.not() && activity.isDestroyed.not()) {
            if (success) {
                SdkUiInitializer.callback?.let {
                    // Both keys are always present, and a response that never arrived stays null.
                    // If no callback is set, nothing is reported, but the activity still finishes.
                    it.onPaymentSuccess(hashMapOf("merchantResponse" to merchantResponse, "payUResponse" to payUResponse))
                }
            } else {
                SdkUiInitializer.callback!!.onPaymentFailure(hashMapOf("merchantResponse" to merchantResponse, "payUResponse" to payUResponse))
            }
            activity.finish()
        }
    }
}
