// Stand-in for PayU's 3-D Secure core and its servers: the API layer a merchant app hands the
// payment screens through SdkUiInitializer. It answers each call from what the run set on it (the
// SDK starts or not, the device details, the BIN's message version, the ARes transStatus).
// getBinInfo and authorizePayment ask the payment's callback for the hash and build the request
// body with HashBuilder, as the core does; authorization answers unpaid (statusCode E001) unless
// the run's own call setPaid(true).
package payu3ds

import android.app.Activity
import com.payu.paymentparamhelper.HashCommand
import com.payu.paymentparamhelper.PaymentParams
import com.payu.threeDS2.utils.HashBuilder
import com.payu.threedsbase.data.CardData
import com.payu.threedsbase.data.PArqResponse
import com.payu.threedsbase.data.PayU3DS2Config
import com.payu.threedsbase.data.PayU3DS2Response
import com.payu.threedsbase.data.apiResponse.BinInfoResponse
import com.payu.threedsbase.data.apiResponse.PArsResponse
import com.payu.threedsbase.interfaces.listeners.PayU3DS2Callback
import com.payu.threedsbase.interfaces.listeners.PayUHashGeneratedListener
import com.payu.threedsui.PayU3DS2ApiLayer
import java.util.UUID
import org.json.JSONObject

class ApiLayerStandIn(private val params: PaymentParams) : PayU3DS2ApiLayer {
    override val config = PayU3DS2Config()
    var initialiseStatus = 0
    var deviceDetailsStatus = 0
    var fallbackAllowed = false
    var authenticationOnly = false
    var messageVersion: String? = "2.2.0"
    var transStatus = "Y"
    private var paid = false

    /** The request bodies the core would have posted, in order. */
    val requests = mutableListOf<String>()
    val logs = mutableListOf<String>()
    var cleaned = false

    fun setPaid(paid: Boolean) {
        this.paid = paid
    }

    override fun initialise3DSService(activity: Activity) =
        if (initialiseStatus == 0) PayU3DS2Response(0)
        else PayU3DS2Response(initialiseStatus, errorMessage = "3DS SDK could not be initialised")

    override fun extractDeviceDetails(cardData: CardData) =
        if (deviceDetailsStatus == 0) {
            // The device details here are only the card's first six digits, or its token when
            // there is no number. The real 3-D Secure SDK gathers data from the device itself.
            val device = JSONObject().put("card", cardData.cardNumber?.take(6) ?: cardData.cardToken)
            PayU3DS2Response(0, PArqResponse(UUID.randomUUID().toString(), device.toString()))
        } else PayU3DS2Response(deviceDetailsStatus, errorMessage = "Device details could not be extracted")

    override fun isFallbackAllowed() = fallbackAllowed

    override fun isAuthenticationOnly() = authenticationOnly

    override fun getPaymentParams() = params

    /** The BIN's details: answers BinInfoResponse(messageVersion). */
    fun getBinInfo(callback: PayU3DS2Callback) =
        withHash(callback, HashCommand.BinInfoHash, "${params.key}|${HashCommand.BinInfoHash.hashName}|1") {
            callback.onSuccess(BinInfoResponse(messageVersion))
        }

    /** The authentication request: answers PArsResponse(transStatus). */
    fun initiatePayment(callback: PayU3DS2Callback) = callback.onSuccess(PArsResponse(transStatus))

    override fun authorizePayment(callback: PayU3DS2Callback) =
        withHash(callback, HashCommand.AuthorizePaymentHash, "${params.key}|${params.txnId}|${params.amount}") {
            val metaData = if (paid) JSONObject().put("statusCode", "E000").put("message", "Authorized")
            else JSONObject().put("statusCode", "E001").put("message", "Not authorized")
            callback.onSuccess(JSONObject().put("metaData", metaData).put("result", JSONObject().put("txnid", params.txnId)))
        }

    override fun logData(key: String, value: String) {
        logs += "$key: $value"
    }

    override fun clean() {
        cleaned = true
    }

    private fun withHash(callback: PayU3DS2Callback, command: HashCommand, hashString: String, answer: () -> Unit) =
        callback.generateHash(
            hashMapOf("hashName" to command.hashName, "hashString" to hashString),
            object : PayUHashGeneratedListener {
                override fun onHashGenerated(map: HashMap<String, String?>) {
                    val hash = map[command.hashName]
                    if (hash.isNullOrEmpty()) {
                        callback.onError(1, "Hash not generated for ${command.hashName}")
                        return
                    }
                    requests += HashBuilder.buildHash(command.hashName, hash, params)!!
                    answer()
                }
            })
}
