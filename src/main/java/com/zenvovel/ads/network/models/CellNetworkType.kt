/*
 * Lists the cellular network kinds, each written and read by Gson as its lowercase name, such as
 * "lte".
 */
package com.zenvovel.ads.network.models

import com.google.gson.annotations.SerializedName

enum class CellNetworkType {
    @SerializedName("gsm") GSM,
    @SerializedName("cdma") CDMA,
    @SerializedName("wcdma") WCDMA,
    @SerializedName("lte") LTE,
    @SerializedName("nr") NR,
    /**
     * Gson turns a name not listed here into null, not into UNKNOWN.
     */
    @SerializedName("unknown") UNKNOWN
}
