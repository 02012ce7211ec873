/*
 * Gathers checkout helpers: offer checks on the InternalConfig selections, global vault token
 * storage in private shared preferences, input checks, amount formatting and a cached bank list.
 * The top bank, other bank and UPI intent lists are all derived from that cached list. Until
 * setBankList is called, those getters return empty lists.
 */
package com.payu.ui.model.utils

import android.content.Context
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentFlowState
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentModel
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.ui.SdkUiInitializer
import java.util.Locale

object Utils {
    private const val GV_PREFERENCES = "payu_global_vault"
    private const val GV_USER_TOKEN = "user_token"
    private const val GV_PHONE = "phone"
    /**
     * Matches 2 to 256 letters, digits, dots, underscores or hyphens, then an @, then a letter
     * followed by 1 to 64 letters or digits. For example, ab.c@xyz passes and abc@9x fails.
     */
    private val vpaRegex = Regex("^[A-Za-z0-9._-]{2,256}@[A-Za-z][A-Za-z0-9]{1,64}$")

    /**
     * Null for a null map or an absent key; callers cast the result themselves.
     */
    fun getValueFromPaymentOption(key: String, map: HashMap<*, *>?): Any? = map?.get(key)

    // Offer categories are named after PaymentType; the pg codes of an option map onto them
    fun getCategoryForOffer(pgCode: String?): String? = when (pgCode?.uppercase()) {
        "CC", "DC", "CARD" -> PaymentType.CARD.name
        "NB" -> PaymentType.NB.name
        "CASH", "WALLET" -> PaymentType.WALLET.name
        "UPI" -> PaymentType.UPI.name
        "EMI" -> PaymentType.EMI.name
        "BNPL" -> PaymentType.BNPL.name
        else -> null
    }

    /**
     * True only when the offer the user selected lists this type's name among its payment
     * categories.
     */
    fun isOfferAvailableInPaymentType(paymentType: PaymentType): Boolean =
        InternalConfig.userSelectedOfferInfo?.paymentCategories?.containsKey(paymentType.name) == true

    fun isListHasItemsWithoutSodexoAndClw(list: ArrayList<PaymentMode>): Boolean =
        list.any { it.type != PaymentType.SODEXO && it.type != PaymentType.CLW }

    // The global vault user token and the phone number it belongs to
    fun getGlobalVaultStoredUserToken(context: Context): Pair<String?, String?> {
        val preferences = context.getSharedPreferences(GV_PREFERENCES, Context.MODE_PRIVATE)
        return Pair(preferences.getString(GV_USER_TOKEN, null), preferences.getString(GV_PHONE, null))
    }

    fun storeGlobalVaultUserToken(context: Context, userToken: String?, phone: String?) {
        context.getSharedPreferences(GV_PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(GV_USER_TOKEN, userToken).putString(GV_PHONE, phone).apply()
    }

    /**
     * Any standing instruction params on the payment params make this a standing instruction
     * transaction.
     */
    fun isSiTxn(): Boolean = SdkUiInitializer.apiLayer?.payUPaymentParams?.siParams != null

    fun isValidVpa(vpa: String?): Boolean = vpa != null && vpaRegex.matches(vpa)

    fun isValidNumberFormat(value: String?): Boolean = !value.isNullOrEmpty() && value.all { it.isDigit() }

    fun getPaymentModel(paymentOption: PaymentOption?, paymentFlowState: PaymentFlowState?): PaymentModel? =
        paymentOption?.let { PaymentModel(paymentFlowState, it) }

    // The bank list a bank screen shows; its top banks, all banks and UPI apps are read from it
    private var bankList = ArrayList<PaymentOption>()
    /**
     * This order is the display order of getTopBankList. Codes with no match in the bank list are
     * skipped.
     */
    private val topBankCodes = listOf("SBIB", "HDFB", "ICIB", "AXIB", "KKBK", "YESB")

    fun setBankList(list: ArrayList<PaymentOption>) {
        // Copied, so later changes to the caller's list don't alter the cached one.
        bankList = ArrayList(list)
    }

    private fun bankCode(option: PaymentOption) = getValueFromPaymentOption("bankCode", option.otherParams as? HashMap<*, *>) as String?

    fun getTopBankList(): ArrayList<PaymentOption> =
        ArrayList(topBankCodes.mapNotNull { code -> bankList.firstOrNull { bankCode(it) == code } })

    fun getOtherBanksList(): ArrayList<PaymentOption> = ArrayList(bankList.sortedBy { it.bankName.lowercase() })

    fun getUpiIntentList(): ArrayList<PaymentOption> = ArrayList(bankList.filter { it.category == "INTENT" })

    // bankCode UPI is the collect on a UPI id, TEZOMNI the collect on a phone number
    fun isPaymentOptionAvailable(list: ArrayList<PaymentOption>, bankCode: String): Boolean =
        list.any { bankCode(it) == bankCode }

    /**
     * Prefers the UPI id collect and falls back to the phone number collect only when that is
     * absent; null if neither is present.
     */
    fun getUpiCollectPaymentOption(list: ArrayList<PaymentOption>): PaymentOption? =
        list.firstOrNull { bankCode(it) == "UPI" } ?: list.firstOrNull { bankCode(it) == "TEZOMNI" }

    /**
     * A null or unparsable amount shows as 0.00. For example, "12.5" gives the prefix then 12.50,
     * with a dot separator because Locale.US is used.
     */
    fun formatAmount(amount: String?): String =
        "\u20B9" + String.format(Locale.US, "%.2f", amount?.toDoubleOrNull() ?: 0.0)

    // A net banking payment of a standing instruction registers an e-mandate (eNACH)
    fun isEnachPayment(paymentType: PaymentType?): Boolean = paymentType == PaymentType.NB && isSiTxn()

    fun isOfferSelected(): Boolean = InternalConfig.userSelectedOfferInfo != null
}
