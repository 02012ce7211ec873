package com.payu.otpassist.viewmodel

import android.os.CountDownTimer

/** The OTP screen's time limit: when it runs out the screen is told (timeoutEvent) to end the payment. */
class TimeoutTimer(private val viewModel: OtpAssistViewModel, millis: Long) : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        viewModel.timeoutEvent.setValue(true)
    }
}
