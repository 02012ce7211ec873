package com.payu.otpassist.viewmodel

import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback

/** The custom tab's navigation shown as the view model's page loading. */
class SessionCallback(private val viewModel: OtpAssistViewModel) : CustomTabsCallback() {
    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        when (navigationEvent) {
            NAVIGATION_STARTED -> viewModel.pageLoading.postValue(true)
            NAVIGATION_FINISHED, NAVIGATION_FAILED, NAVIGATION_ABORTED -> viewModel.pageLoading.postValue(false)
        }
    }
}
