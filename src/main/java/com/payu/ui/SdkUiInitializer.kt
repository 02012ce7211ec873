package com.payu.ui

import com.payu.base.models.BaseApiLayer

// Holds the API layer the core SDK hands to this UI
object SdkUiInitializer {
    /**
     * JvmField gives Java a plain static field; it stays null until the core SDK sets it.
     */
    @JvmField
    var apiLayer: BaseApiLayer? = null
}
