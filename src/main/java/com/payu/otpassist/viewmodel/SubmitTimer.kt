package com.payu.otpassist.viewmodel

import android.os.CountDownTimer

/**
 * Runs while a submitted OTP waits for its answer (the view model cancels it when the answer comes):
 * after [SUBMIT_WAIT] ms without one the screen is told (timeoutEvent) to end the payment.
 */
class SubmitTimer(private val viewModel: OtpAssistViewModel) : CountDownTimer(SUBMIT_WAIT, 1000) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        // Fires once after 30 s. It raises the timeout only while the submitted OTP is still
        // pending.
        if (viewModel.submitPending) viewModel.timeoutEvent.setValue(true)
    }

    companion object {
        const val SUBMIT_WAIT = 30000L
    }
}
