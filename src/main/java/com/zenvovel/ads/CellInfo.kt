/*
 * Carries a nullable cell id, network type and signal strength, serialized by Gson under keys
 * equal to the property names.
 */
package com.zenvovel.ads

import com.google.gson.annotations.SerializedName
import com.zenvovel.ads.network.models.CellNetworkType

internal data class CellInfo(@SerializedName("cellId") val cellId: Long?,
                             @SerializedName("networkType") val networkType: CellNetworkType?,
                             @SerializedName("signalStrength") val signalStrength: Int?)
