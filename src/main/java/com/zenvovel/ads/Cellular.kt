/*
 * Holds carrier, SIM and cell details as an immutable record that Gson converts to and from JSON,
 * using the key in each annotation.
 */
package com.zenvovel.ads

import com.google.gson.annotations.SerializedName
import com.zenvovel.ads.network.models.CellNetworkType

/**
 * Every property is nullable, so a JSON object that lacks a key still produces an instance, with
 * that property null.
 */
internal data class Cellular(@SerializedName("carrier") val carrier: String?,
                             @SerializedName("cells") val cells: List<CellInfo>?,
                             @SerializedName("mcc") val mcc: String?,
                             @SerializedName("mnc") val mnc: String?,
                             @SerializedName("networkCountry") val networkCountry: String?,
                             @SerializedName("networkType") val networkType: CellNetworkType?,
                             @SerializedName("simCarrier") val simCarrier: String?,
                             @SerializedName("simCarrierId") val simCarrierId: Int?,
                             @SerializedName("simCountry") val simCountry: String?)
