/*
 * Converts between post-data strings and ordered maps, builds API URLs from the mode and endpoint,
 * and turns the JSON answers of payment, submit-OTP and resend-OTP requests into model objects.
 * The parsers fill only what is present: a missing or JSON-null object or string leaves its field
 * null. Text that is not a JSON object throws JSONException to the caller.
 */
package com.payu.otpassist.utils

import com.payu.otpassist.models.ApiEndpoint
import com.payu.otpassist.models.PaymentResponse
import com.payu.otpassist.models.ResendOtpResponse
import com.payu.otpassist.models.SubmitOtpResponse
import com.payu.otpassist.models.UrlType
import java.net.URLDecoder
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject

object ResponseUtils {

    /** Post data (a=1&b=2, values URL-encoded or not) as a map in its order. */
    fun parseToMap(postData: String): HashMap<String, String> {
        // LinkedHashMap keeps the pairs in the order given. A repeated key keeps its first
        // position but takes the last value.
        val map = LinkedHashMap<String, String>()
        for (pair in postData.split("&")) {
            // Skips the empty pieces left by "&&" or by a leading or trailing "&".
            if (pair.isEmpty()) continue
            // Only the first '=' splits the pair, so a value may itself contain '='. A piece with
            // no '=' becomes a key with an empty value: "a=x=y&b" gives a → "x=y" and b → "".
            val at = pair.indexOf('=')
            val key = if (at < 0) pair else pair.substring(0, at)
            val value = if (at < 0) "" else pair.substring(at + 1)
            // Decoding turns '+' into a space and %XX escapes into characters. A value with a
            // broken escape, such as a lone "%", is kept as written instead of failing the whole
            // parse.
            map[key] = try {
                URLDecoder.decode(value, "UTF-8")
            } catch (e: IllegalArgumentException) {
                value
            }
        }
        return map
    }

    /** The map back as post data, values URL-encoded. */
    fun buildQuery(params: Map<String, String>): String =
        params.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }

    fun buildUrl(isProduction: Boolean, type: UrlType, endPoint: ApiEndpoint): String {
        // The when must cover every UrlType, so a new type will not compile until it has a host
        // here. Both hosts end in '/', and the endpoint path is appended as is.
        val host = when (type) {
            UrlType.INFO -> if (isProduction) Constants.INFO_PRODUCTION_URL else Constants.INFO_TEST_URL
        }
        return host + endPoint.path
    }

    /** A URL as the server sends it inside JSON text: trimmed, without quotes or escaped slashes. */
    fun normalizeUrl(url: String): String = url.trim().trim('"').replace("\\/", "/")

    @Throws(JSONException::class)
    fun parsePaymentResponse(response: String): PaymentResponse {
        val json = JSONObject(response)
        val payment = PaymentResponse()
        json.optJSONObject("transaction")?.let {
            payment.transaction = PaymentResponse.Transaction().apply {
                referenceId = it.optStringOrNull("referenceId")
                status = it.optStringOrNull("status")
                enrollmentStatus = it.optStringOrNull("enrollmentStatus")
            }
        }
        json.optJSONObject("otp")?.let {
            payment.otp = PaymentResponse.Otp().apply {
                // optBoolean gives false when otpRequired is absent, so a missing flag reads as no
                // OTP needed.
                otpRequired = it.optBoolean("otpRequired")
                hintPrefix = it.optStringOrNull("hintPrefix")
                hintSuffix = it.optStringOrNull("hintSuffix")
            }
        }
        json.optJSONObject("issuer")?.let {
            payment.issuer = PaymentResponse.Issuer().apply {
                submitOtpUrl = it.optStringOrNull("submitOtpUrl")
                issuerUrl = it.optStringOrNull("issuerUrl")
                acsTemplate = it.optStringOrNull("acsTemplate")
                acsDetails = it.optJSONObject("acsDetails")?.let { acs ->
                    PaymentResponse.AcsDetails().apply {
                        md = acs.optStringOrNull("md")
                        paReq = acs.optStringOrNull("paReq")
                        termUrl = acs.optStringOrNull("termUrl")
                    }
                }
            }
        }
        return payment
    }

    @Throws(JSONException::class)
    fun parseSubmitResponse(response: String): SubmitOtpResponse {
        val json = JSONObject(response)
        return SubmitOtpResponse().apply {
            envelope = json.optJSONObject("envelope")?.let { env ->
                SubmitOtpResponse.Envelope().apply {
                    message = env.optStringOrNull("message")
                    result = env.optJSONObject("result")?.let {
                        SubmitOtpResponse.Result().apply {
                            status = it.optStringOrNull("status")
                            // getInt runs only when the key exists, so a missing count stays null.
                            // A count that is present but null or non-numeric throws
                            // JSONException.
                            remainingAttempts = if (it.has("remainingAttempts")) it.getInt("remainingAttempts") else null
                        }
                    }
                }
            }
        }
    }

    @Throws(JSONException::class)
    fun parseResend(response: String): ResendOtpResponse {
        val json = JSONObject(response)
        return ResendOtpResponse().apply {
            envelope = json.optJSONObject("envelope")?.let { env ->
                ResendOtpResponse.Envelope().apply {
                    info = env.optJSONObject("info")?.let {
                        ResendOtpResponse.Info().apply {
                            // Same rule as remainingAttempts: an absent resendCount stays null,
                            // and a present but non-numeric one throws.
                            resendCount = if (it.has("resendCount")) it.getInt("resendCount") else null
                        }
                    }
                }
            }
        }
    }

    /**
     * isNull is true for both a missing key and a JSON null, so either case gives null rather than
     * the fallback text optString would return.
     */
    private fun JSONObject.optStringOrNull(name: String): String? = if (isNull(name)) null else optString(name)
}
