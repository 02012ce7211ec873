package com.payu.threedsbase.data

import com.payu.threedsbase.enums.ACSActionType

/** The result of a headless challenge action. */
data class PayU3DS2ACSResponse(val message: String?, val actionType: ACSActionType, val headlessData: HeadlessData)
