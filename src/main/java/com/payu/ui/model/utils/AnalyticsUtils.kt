/*
 * Builds checkout analytics events as JSON and sends them through one lazily created
 * PayUAnalytics. Each public log method gathers its own key-value pairs, some through gvValues or
 * tileValues, and hands them to logData or logKibana. Those two differ only in the stream name.
 * send then adds the event key, stream, transaction id and timestamp and logs the JSON string.
 */
package com.payu.ui.model.utils

import android.content.Context
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory
import com.payu.payuanalytics.analytics.model.AnalyticsType
import com.payu.payuanalytics.analytics.model.PayUAnalytics
import com.payu.ui.SdkUiInitializer
import org.json.JSONObject

// Builds each checkout event from its arguments and sends it through PayUAnalytics
object AnalyticsUtils {
    /**
     * Created on the first send from that call's application context and reused afterwards, so
     * only the first Context passed matters here.
     */
    private var payUAnalytics: PayUAnalytics? = null

    /**
     * The when has no else, so each PaymentType needs a display name here. SODEXO and CLW share
     * one.
     */
    fun getCTANameValueForPaymentType(paymentType: PaymentType): String? = when (paymentType) {
        PaymentType.CARD -> "Cards"
        PaymentType.NB -> "Net Banking"
        PaymentType.WALLET -> "Wallet"
        PaymentType.UPI -> "UPI"
        PaymentType.EMI -> "EMI"
        PaymentType.BNPL -> "Pay Later"
        PaymentType.SODEXO, PaymentType.CLW -> "Closed Loop Wallet"
    }

    fun logCheckoutL1CTAClickEvent(context: Context, ctaName: String, section: String) =
        logData(context, "L1 CTA Clicked", hashMapOf("ctaName" to ctaName, "section" to section))

    /**
     * timeTaken is added only when a start time is given; a start 1500 ms ago logs timeTaken 1500.
     */
    fun logCheckoutScreenLoadedEvent(context: Context, loadStartedAt: Long?) {
        val values = HashMap<String, Any?>()
        loadStartedAt?.let { values["timeTaken"] = System.currentTimeMillis() - it }
        logData(context, "Checkout Screen Loaded", values)
    }

    fun logGvDataShown(context: Context, eventName: String, lastRecommendedIndex: Int, gvDataShown: Boolean,
                       gvHidden: Boolean, gvDataCount: Int) =
        logData(context, eventName, gvValues(lastRecommendedIndex, gvDataCount, gvHidden, gvDataShown))

    fun logGVDataForKibana(context: Context, eventName: String, lastRecommendedIndex: Int, gvDataCount: Int,
                           gvHidden: Boolean, gvDataShown: Boolean) =
        logKibana(context, eventName, gvValues(lastRecommendedIndex, gvDataCount, gvHidden, gvDataShown))

    fun logTilesData(context: Context, ctaName: String, eventName: String, gvDataShown: Boolean, position: Int) =
        logData(context, eventName, tileValues(ctaName, position, gvDataShown))

    fun logTilesDataForKibana(context: Context, ctaName: String, eventName: String, position: Int, gvDataShown: Boolean) =
        logKibana(context, eventName, tileValues(ctaName, position, gvDataShown))

    fun logProceedToPayFromQuickPay(context: Context, position: Int, paymentType: String, bankName: String?) =
        logData(context, "Quick Pay Proceed Clicked",
            hashMapOf("position" to position, "paymentType" to paymentType, "bankName" to bankName))

    fun logOtherFromQuickPay(context: Context) = logData(context, "Quick Pay Other Options Clicked", hashMapOf())

    /**
     * ctaName is the display name from getCTANameValueForPaymentType, so NB logs Net Banking.
     */
    fun logL2ClickEvents(context: Context, paymentType: PaymentType, section: String) =
        logData(context, "L2 CTA Clicked", hashMapOf("ctaName" to getCTANameValueForPaymentType(paymentType), "section" to section))

    fun logMakePaymentEvent(context: Context, paymentOption: PaymentOption, screen: String, section: String) =
        logData(context, "Make Payment Clicked", hashMapOf("paymentType" to paymentOption.paymentType?.name,
            "bankName" to paymentOption.bankName, "screen" to screen, "section" to section))

    /**
     * Every public log method ends here or in logKibana. Both go through send and differ only in
     * the stream it writes.
     */
    fun logData(context: Context, eventName: String, values: HashMap<String, Any?>) =
        send(context, eventName, "checkout", values)

    private fun logKibana(context: Context, eventName: String, values: HashMap<String, Any?>) =
        send(context, eventName, "kibana", values)

    private fun gvValues(lastRecommendedIndex: Int, gvDataCount: Int, gvHidden: Boolean, gvDataShown: Boolean) =
        hashMapOf<String, Any?>("lastRecommendedIndex" to lastRecommendedIndex, "gvDataCount" to gvDataCount,
            "gvHidden" to gvHidden, "gvDataShown" to gvDataShown)

    private fun tileValues(ctaName: String, position: Int, gvDataShown: Boolean) =
        hashMapOf<String, Any?>("ctaName" to ctaName, "position" to position, "gvDataShown" to gvDataShown)

    private fun send(context: Context, eventName: String, stream: String, values: HashMap<String, Any?>) {
        val analytics = payUAnalytics ?: (AnalyticsFactory(context.applicationContext)
            .getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS) as PayUAnalytics).also { payUAnalytics = it }
        val event = JSONObject()
        event.put("event_key", eventName)
        event.put("stream", stream)
        // The transaction id of the current payment params, or null when the api layer or its
        // params aren't set.
        event.put("txnid", SdkUiInitializer.apiLayer?.payUPaymentParams?.transactionId)
        event.put("ts", System.currentTimeMillis())
        // Null values become JSONObject.NULL so the key stays in the event, since put with a null
        // value removes the key. A key named event_key, stream, txnid or ts would replace that
        // fixed field.
        values.forEach { (key, value) -> event.put(key, value ?: JSONObject.NULL) }
        analytics.log(event.toString())
    }
}
