package com.payu.ui

import com.payu.base.models.BaseApiLayer

// Holds the API layer the core SDK hands to this UI; read as a field and through getApiLayer()
object SdkUiInitializer {
    @JvmField
    var apiLayer: BaseApiLayer? = null

    fun getApiLayer(): BaseApiLayer? = apiLayer
}
