package com.payu.threeDS2.utils

import android.app.Activity
import com.elvevio.threeds2.sdk.Transaction

/** State of the challenge in progress, shared by the status listeners. */
internal object HeadlessFlow {
    /** Whether the merchant draws the challenge himself (logged as "Is Seamless"). */
    var isSeamless: Boolean? = null
    /**
     * Null until a challenge starts. headlessActivity holds its Activity for as long as it is set.
     */
    var activeTransaction: Transaction? = null
    var acsTransactionId: String? = null
    var headlessActivity: Activity? = null
}
