// Stand-in for PayU's core SDK, which hands its API layer to the checkout UI
// (SdkUiInitializer.apiLayer). It serves the payment modes, saved options (to a global vault user
// token), recommended options and offers of a JSON file (format: stubs/payucore/checkout.json),
// validates offers against the offers it holds, computes EMI instalments (less an offer's "discount", which is also the instant discount an offer gives),
// deletes saved options and records each payment state it is given. A payment stays unpaid unless a test's own call sets paid.
package payucore

import com.payu.base.listeners.OnCalculateEmiListener
import com.payu.base.listeners.OnFetchPaymentOptionsListener
import com.payu.base.listeners.OnValidateOfferListener
import com.payu.base.models.BaseApiLayer
import com.payu.base.models.BaseConfig
import com.payu.base.models.BnplOption
import com.payu.base.models.EMIOption
import com.payu.base.models.InternalConfig
import com.payu.base.models.OfferInfo
import com.payu.base.models.PayUPaymentParams
import com.payu.base.models.PayUToolbar
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentModel
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentState
import com.payu.base.models.PaymentType
import com.payu.base.models.SelectedOfferInfo
import com.payu.base.models.SodexoCardOption
import com.payu.base.models.UPIOption
import com.payu.base.models.calculateEmi.CalculateEmiRequest
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class StandInApiLayer(json: String) : BaseApiLayer() {
    private val data = JSONObject(json)
    override val config = BaseConfig().apply {
        data.optJSONObject("config")?.let {
            primaryColor = it.optString("primaryColor").ifEmpty { null }
            baseTextColor = it.optString("baseTextColor").ifEmpty { null }
            enableREOptions = it.optBoolean("enableREOptions", true)
        }
    }
    override val payUPaymentParams = PayUPaymentParams().apply {
        amount = data.optString("amount").ifEmpty { null }
        phone = data.optString("phone").ifEmpty { null }
        transactionId = data.optString("txnid").ifEmpty { null }
    }
    val paymentModes = modes(data.optJSONArray("paymentModes"))
    val savedOptions = modes(data.optJSONArray("savedOptions"))
    val recommendedOptions = modes(data.optJSONArray("recommendedOptions"))
    private val discounts = HashMap<String, Double>()
    val offers = offers(data.optJSONArray("offers"))
    val payments = ArrayList<Pair<PaymentModel?, PayUToolbar?>>()
    var paid = false

    fun paymentStatus() = if (payments.isNotEmpty() && paid) "paid" else "unpaid"

    override fun fetchPaymentOptions(userToken: String?, listener: OnFetchPaymentOptionsListener) {
        val saved = if (userToken.isNullOrEmpty()) ArrayList() else ArrayList(savedOptions)
        listener.onPaymentOptionsFetched(ArrayList(paymentModes), saved, ArrayList(recommendedOptions), ArrayList(offers))
    }

    // The offer the user picked, or else every offer, checked against the option's category and bank
    override fun validateOfferDetails(category: String, cardNumber: String?, bankCode: String?, cardToken: String?,
                                      listener: OnValidateOfferListener) {
        // cardNumber and cardToken are never read, so every card of one bank and category gets the
        // same answer, and the answer comes at once from the offers of the JSON file, unlike
        // PayU's own layer, which checks the offer with its server.
        val candidates = InternalConfig.userSelectedOfferInfo?.let { listOf(it) } ?: offers
        val matched = candidates.filter { it.isApplicable(category, bankCode) }
        listener.onValidateOfferResponse(SelectedOfferInfo().apply {
            offerMap = HashMap(matched.associateBy { it.offerKey ?: "" })
            isValid = matched.isNotEmpty()
            isValidated = true
            isAutoApply = matched.any { it.isAutoApply }
            if (matched.isEmpty()) failureReason = "Offer not applicable on this payment option"
            else totalInstantDiscount = matched.sumOf { discounts[it.offerKey] ?: 0.0 }
            totalDiscountedAmount = totalInstantDiscount?.let { (payUPaymentParams.amount?.toDoubleOrNull() ?: 0.0) - it }
        })
    }

    override fun deleteSavedOption(paymentOption: PaymentOption) {
        // Only the in-memory list changes and no listener is called, so the saved option comes
        // back only until this object is rebuilt from its JSON, unlike PayU's own layer, which
        // deletes the stored option through its server.
        savedOptions.removeAll { it.optionDetail?.contains(paymentOption) == true }
    }

    // Each tenure's instalment on the amount less the flat "discount" of the coupons that cover EMI
    override fun calculateEmi(request: CalculateEmiRequest, listener: OnCalculateEmiListener) {
        val offerJson = data.optJSONArray("offers") ?: JSONArray()
        val discount = (0 until offerJson.length()).map { offerJson.getJSONObject(it) }
            .filter { it.getString("offerKey") in request.couponCodes && it.optJSONObject("categories")?.has(PaymentType.EMI.name) == true }
            .sumOf { it.optDouble("discount", 0.0) }
        val principal = (request.transactionAmount - discount).coerceAtLeast(0.0)
        val options = ArrayList(request.tenureList.map { (it.clone() as EMIOption).also { option -> setEmi(option, principal) } })
        listener.onEmiCalculated(options, discount)
    }

    override fun updatePaymentState(paymentModel: PaymentModel?, toolbar: PayUToolbar?) {
        payments.add(Pair(paymentModel, toolbar))
    }

    private fun modes(array: JSONArray?): ArrayList<PaymentMode> {
        val list = ArrayList<PaymentMode>()
        for (i in 0 until (array?.length() ?: 0)) {
            val json = array!!.getJSONObject(i)
            val modeType = PaymentType.valueOf(json.getString("type"))
            list.add(PaymentMode().apply {
                name = json.optString("name")
                type = modeType
                l1OptionSubText = json.optString("subText").ifEmpty { null }
                optionDetail = options(modeType, json.optJSONArray("options"))
            })
        }
        return list
    }

    private fun options(type: PaymentType, array: JSONArray?): ArrayList<PaymentOption> {
        val list = ArrayList<PaymentOption>()
        for (i in 0 until (array?.length() ?: 0)) {
            val json = array!!.getJSONObject(i)
            val option = when (type) {
                PaymentType.UPI -> UPIOption().apply { appName = json.optString("appName") }
                PaymentType.BNPL -> BnplOption().apply { isEligible = json.optBoolean("eligible") }
                PaymentType.EMI -> EMIOption().apply {
                    months = json.getInt("months")
                    interestRate = json.optDouble("interestRate", 0.0)
                    paymentState = PaymentState.valueOf(json.optString("paymentState", "CardTenureEligibility"))
                    setEmi(this, payUPaymentParams.amount?.toDoubleOrNull() ?: 0.0)
                }
                PaymentType.SODEXO, PaymentType.CLW -> SodexoCardOption().apply {
                    balance = json.optString("balance").ifEmpty { null }
                }
                else -> PaymentOption()
            }
            option.paymentType = type
            option.bankName = json.optString("bankName")
            option.category = json.optString("category").ifEmpty { null }
            option.imageURL = json.optString("imageURL").ifEmpty { null }
            if (json.has("additionalCharge")) option.additionalCharge = json.getDouble("additionalCharge")
            option.otherParams = hashMapOf<String, Any?>("pg" to json.optString("pg"), "bankCode" to json.optString("bankCode"))
            list.add(option)
        }
        return list
    }

    // The monthly instalment of a loan at the yearly rate, rounded to paise, and the interest it costs
    private fun setEmi(option: EMIOption, principal: Double) {
        val rate = option.interestRate / 12 / 100
        val factor = Math.pow(1 + rate, option.months.toDouble())
        val emi = if (rate == 0.0) principal / option.months else principal * rate * factor / (factor - 1)
        option.emiValue = Math.round(emi * 100) / 100.0
        option.interestCharged = Math.round((option.emiValue * option.months - principal) * 100) / 100.0
    }

    private fun offers(array: JSONArray?): ArrayList<OfferInfo> {
        val list = ArrayList<OfferInfo>()
        for (i in 0 until (array?.length() ?: 0)) {
            val json = array!!.getJSONObject(i)
            list.add(OfferInfo().apply {
                offerKey = json.getString("offerKey")
                title = json.optString("title")
                description = json.optString("description")
                isAutoApply = json.optBoolean("autoApply")
                if (json.has("discount")) discounts[offerKey!!] = json.getDouble("discount")
                val categories = json.optJSONObject("categories") ?: JSONObject()
                categories.keys().forEach { category ->
                    val codes = categories.getJSONArray(category)
                    paymentCategories[category] = ArrayList((0 until codes.length()).map { codes.getString(it) })
                }
            })
        }
        return list
    }

    companion object {
        fun fromFile(path: String) = StandInApiLayer(File(path).readText())
    }
}
