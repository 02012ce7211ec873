package com.payu.otpassist.viewmodel

import android.os.CountDownTimer

/** Keeps "resend OTP" off for [RESEND_WAIT] ms after an OTP was sent, then lets it be tapped while resends are left. */
class ResendTimer(private val viewModel: OtpAssistViewModel) : CountDownTimer(RESEND_WAIT, 1000) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        viewModel.resendEnabled.setValue(viewModel.resendCount > 0)
    }

    companion object {
        const val RESEND_WAIT = 30000L
    }
}
