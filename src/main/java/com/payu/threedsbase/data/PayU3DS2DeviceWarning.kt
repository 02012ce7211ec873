package com.payu.threedsbase.data

import com.payu.threedsbase.enums.DeviceSeverity

/** A security warning about the device, as the merchant gets it. */
data class PayU3DS2DeviceWarning(val id: String?, val message: String?, val severity: DeviceSeverity)
