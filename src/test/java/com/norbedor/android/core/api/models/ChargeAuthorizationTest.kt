/*
 * Decodes a snake_case JSON charge authorization into ChargeAuthorization and checks that the
 * decoded value comes back equal after a Parcel write and read under Robolectric.
 */
package com.norbedor.android.core.api.models

import android.os.Parcel
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChargeAuthorizationTest {

    @Test
    fun decodesTheServersSnakeCaseJsonAndPassesThroughAParcel() {
        val json = """{"authorization_code":"AUTH_8dfhjjdt","bin":"408408","last4":"4081","exp_month":"12",
            "exp_year":"2030","channel":"card","card_type":"visa ","country_code":"NG","bank":"TEST BANK",
            "brand":"visa","reusable":true,"signature":"SIG_idyuhgd87dUYSHO92D","account_name":null}"""
        // ignoreUnknownKeys lets keys with no matching property be skipped instead of failing the
        // decode.
        val authorization = Json { ignoreUnknownKeys = true }.decodeFromString<ChargeAuthorization>(json)
        // The card type "visa " is expected with its trailing space kept.
        assertEquals(
            ChargeAuthorization("AUTH_8dfhjjdt", "408408", "4081", "12", "2030", "visa ", "NG", "TEST BANK", "visa", true, "SIG_idyuhgd87dUYSHO92D"),
            authorization
        )

        val parcel = Parcel.obtain()
        parcel.writeParcelable(authorization, 0)
        // The read must start where writing began, so the position goes back to 0.
        parcel.setDataPosition(0)
        val read = parcel.readParcelable(ChargeAuthorization::class.java.classLoader, ChargeAuthorization::class.java)
        // The parcel is recycled once read and must not be used after that.
        parcel.recycle()
        assertEquals(authorization, read)
    }
}
