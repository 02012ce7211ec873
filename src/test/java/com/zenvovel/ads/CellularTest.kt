/*
 * Round-trips a Cellular through Gson. The JSON holds exactly the nine keys listed, the NR network
 * type is written in lower case as "nr", and reading the JSON back gives an object equal to the
 * original.
 */
package com.zenvovel.ads

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zenvovel.ads.network.models.CellNetworkType
import org.junit.Assert.assertEquals
import org.junit.Test

class CellularTest {
    @Test
    fun gsonWritesAndReadsTheSnapshotUnderItsKeys() {
        val cellular = Cellular("Airtel", listOf(CellInfo(40511L, CellNetworkType.LTE, -95)), "404", "45",
            "in", CellNetworkType.NR, "Airtel IN", 2018, "in")
        val json = Gson().toJson(cellular)
        val tree = JsonParser.parseString(json).asJsonObject
        assertEquals(setOf("carrier", "cells", "mcc", "mnc", "networkCountry", "networkType", "simCarrier",
            "simCarrierId", "simCountry"), tree.keySet())
        assertEquals("nr", tree["networkType"].asString)
        assertEquals(cellular, Gson().fromJson(json, Cellular::class.java))
    }
}
