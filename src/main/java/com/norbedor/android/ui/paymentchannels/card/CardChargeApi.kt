/*
 * Sends card charge requests to the payment server and reads its replies. The public methods build
 * a JSON body or a GET request, and post and call send it on the IO dispatcher. A 2xx reply is
 * decoded as a Charge. Any other status, and any network or decoding error, becomes a failed
 * Result instead of being thrown. The client, the JSON settings and the base address sit in the
 * companion and are shared by all instances.
 */
package com.norbedor.android.ui.paymentchannels.card

import com.norbedor.android.ui.models.Charge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * The payment server's card charge API: starts a charge on a transaction's access code, sends each answer
 * the server asks for, or reads the charge as it stands. Each call gives the charge, or a failure carrying
 * the server's message.
 */
internal class CardChargeApi(private val baseUrl: String = CardChargeApi.baseUrl) {

    suspend fun chargeCard(
        accessCode: String,
        number: String,
        cvv: String,
        expiryMonth: String,
        expiryYear: String
    ): Result<Charge> = post("charge", buildJsonObject {
        // The body has the form {"access_code": ..., "card": {...}}, with every value sent as a
        // JSON string.
        put("access_code", accessCode)
        putJsonObject("card") {
            put("number", number)
            put("cvv", cvv)
            put("expiry_month", expiryMonth)
            put("expiry_year", expiryYear)
        }
    })

    suspend fun submitPin(accessCode: String, pin: String) = submit("submit_pin", accessCode, "pin" to pin)

    suspend fun submitOtp(accessCode: String, otp: String) = submit("submit_otp", accessCode, "otp" to otp)

    suspend fun submitPhone(accessCode: String, phone: String) = submit("submit_phone", accessCode, "phone" to phone)

    /** [birthday] as yyyy-MM-dd. */
    suspend fun submitBirthday(accessCode: String, birthday: String) =
        submit("submit_birthday", accessCode, "birthday" to birthday)

    suspend fun submitAddress(accessCode: String, address: String, city: String, state: String, zipCode: String) =
        submit("submit_address", accessCode, "address" to address, "city" to city, "state" to state, "zip_code" to zipCode)

    /**
     * A GET to charge/<access code> that reads the charge's current state.
     */
    suspend fun checkCharge(accessCode: String): Result<Charge> =
        call(Request.Builder().url("$baseUrl/charge/$accessCode").build())

    /**
     * For example, submitPin("abc", "1234") posts {"pin":"1234","access_code":"abc"} to
     * baseUrl/charge/submit_pin. access_code is added last, so associate keeps it over any field
     * with the same name.
     */
    private suspend fun submit(endpoint: String, accessCode: String, vararg fields: Pair<String, String>) =
        post("charge/$endpoint", JsonObject((fields.toList() + ("access_code" to accessCode)).associate { (name, value) -> name to JsonPrimitive(value) }))

    private suspend fun post(path: String, body: JsonObject) =
        call(Request.Builder().url("$baseUrl/$path").post(body.toString().toRequestBody(jsonMediaType)).build())

    /**
     * execute blocks, so it runs on the IO dispatcher, and use closes the response on every path
     * out of the block.
     */
    private suspend fun call(request: Request): Result<Charge> = withContext(Dispatchers.IO) {
        try {
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (response.isSuccessful) {
                    Result.success(json.decodeFromString<Charge>(body))
                } else {
                    // For example, a 400 with {"message":"Invalid PIN"} fails with
                    // IOException("Invalid PIN"), while an HTML error page with code 502 fails
                    // with "HTTP 502".
                    Result.failure(IOException(serverMessage(body) ?: "HTTP ${response.code}"))
                }
            }
        } catch (e: IOException) {
            Result.failure(e)
        } catch (e: SerializationException) {
            Result.failure(e)
        }
    }

    /**
     * Any parse error, a body that is not an object, or a missing or non-primitive "message" gives
     * null instead of throwing.
     */
    private fun serverMessage(body: String): String? =
        runCatching { json.parseToJsonElement(body).jsonObject["message"]?.jsonPrimitive?.content }.getOrNull()

    /**
     * baseUrl is read as the constructor default when an instance is made, so changing it affects
     * only instances created afterwards.
     */
    companion object {
        /** The payment server's address. */
        @JvmStatic
        var baseUrl = "https://api.paystack.co"

        private val client = OkHttpClient()
        private val json = Json { ignoreUnknownKeys = true }
        private val jsonMediaType = "application/json".toMediaType()
    }
}
