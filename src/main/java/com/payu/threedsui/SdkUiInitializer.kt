package com.payu.threedsui

/** What the library's caller hands the payment screens: the 3-D Secure API layer and the payment's callback. */
object SdkUiInitializer {
    @JvmStatic
    var apiLayer: PayU3DS2ApiLayer? = null

    @JvmStatic
    var callback: PayU3DS2PaymentCallback? = null
}
