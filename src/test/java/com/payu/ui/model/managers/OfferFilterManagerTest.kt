/*
 * Checks OfferFilterManager.filterPaymentMode, which keeps the payment modes an offer's
 * paymentCategories cover and narrows each kept mode to the bank codes listed for it. The mode
 * helper builds a PaymentMode whose options carry each code both as bankName, which the asserts
 * read, and as bankCode in otherParams.
 */
package com.payu.ui.model.managers

import com.payu.base.models.OfferInfo
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentType
import org.junit.Assert.assertEquals
import org.junit.Test

class OfferFilterManagerTest {
    private fun mode(type: PaymentType, vararg bankCodes: String) = PaymentMode().apply {
        name = type.name
        this.type = type
        optionDetail = ArrayList(bankCodes.map { code ->
            PaymentOption().apply { bankName = code; otherParams = hashMapOf<String, Any?>("bankCode" to code) }
        })
    }

    @Test
    fun keepsCoveredModesAndOnlyTheirCoveredBanks() {
        val offer = OfferInfo().apply {
            paymentCategories["NB"] = arrayListOf("HDFB")
            paymentCategories["UPI"] = arrayListOf()
            paymentCategories["CARD"] = arrayListOf("HDFC")
        }
        // An option with no bank code. Under a covered CARD category it is still kept, and its
        // default bankName shows as "".
        val cardEntry = PaymentMode().apply { name = "CARD"; type = PaymentType.CARD; optionDetail = arrayListOf(PaymentOption()) }
        val modes = arrayListOf(
            mode(PaymentType.NB, "HDFB", "ICIB"), mode(PaymentType.UPI, "UPI"),
            mode(PaymentType.WALLET, "PPINAPP"), mode(PaymentType.NB, "ICIB"), cardEntry, mode(PaymentType.CARD, "ICICI")
        )
        val filtered = OfferFilterManager.filterPaymentMode(offer, modes)
        // An empty list, as for UPI, keeps every option. A mode left with no covered bank, like
        // the second NB and the ICICI card, is dropped, and WALLET is not in the offer at all.
        assertEquals(listOf("NB" to listOf("HDFB"), "UPI" to listOf("UPI"), "CARD" to listOf("")),
            filtered.map { it.name to it.optionDetail!!.map { o -> o.bankName } })
        assertEquals(listOf(true, true, true), filtered.map { it.isOfferValid })
        // The filter builds new option lists, so the input's first NB mode still has both banks.
        assertEquals(2, modes[0].optionDetail!!.size)
    }

    @Test
    fun anOfferCoveringNothingListedLeavesNothing() {
        val offer = OfferInfo().apply { paymentCategories["EMI"] = arrayListOf() }
        // A category that no mode has, and a null mode list, both give an empty result.
        assertEquals(0, OfferFilterManager.filterPaymentMode(offer, arrayListOf(mode(PaymentType.CARD, "CC"))).size)
        assertEquals(0, OfferFilterManager.filterPaymentMode(offer, null).size)
    }
}
