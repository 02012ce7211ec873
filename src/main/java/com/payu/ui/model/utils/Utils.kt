package com.payu.ui.model.utils

import android.content.Context
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentFlowState
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentModel
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.ui.SdkUiInitializer

object Utils {
    private const val GV_PREFERENCES = "payu_global_vault"
    private const val GV_USER_TOKEN = "user_token"
    private const val GV_PHONE = "phone"
    private val vpaRegex = Regex("^[A-Za-z0-9._-]{2,256}@[A-Za-z][A-Za-z0-9]{1,64}$")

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

    fun isSiTxn(): Boolean = SdkUiInitializer.apiLayer?.payUPaymentParams?.siParams != null

    fun isValidVpa(vpa: String?): Boolean = vpa != null && vpaRegex.matches(vpa)

    fun isValidNumberFormat(value: String?): Boolean = !value.isNullOrEmpty() && value.all { it.isDigit() }

    fun getPaymentModel(paymentOption: PaymentOption?, paymentFlowState: PaymentFlowState?): PaymentModel? =
        paymentOption?.let { PaymentModel(paymentFlowState, it) }
}
