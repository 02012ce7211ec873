/*
 * Checks helpers that run without Android: HashBuilder's form bodies for each hash command,
 * ThreeDS2Mapper's parameter trimming, input validation and enum and warning mapping, and
 * ColorValidator's colour check. The shared params hold key, txnId, amount, BIN and card token.
 * One test changes cardBin and siParams, and this affects only that test, because JUnit builds a
 * fresh instance for each test method.
 */
package com.payu.threeDS2.utils

import com.elvevio.threeds2.sdk.cfg.Severity
import com.elvevio.threeds2.sdk.cfg.UiCustomization
import com.elvevio.threeds2.sdk.cfg.Warning
import com.elvevio.threeds2.sdk.error.InvalidInputException
import com.payu.paymentparamhelper.HashCommand
import com.payu.paymentparamhelper.PaymentParams
import com.payu.threedsbase.data.PayU3DS2DeviceWarning
import com.payu.threedsbase.enums.DeviceSeverity
import com.payu.threedsui.uiCustomisation.enums.ButtonTextCaseType
import com.payu.threedsui.uiCustomisation.enums.FontName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ThreeDS2MapperTest {
    private val params = PaymentParams().apply {
        key = "mKey"; txnId = "txn1"; amount = "10.00"; cardBin = "512345"; cardToken = "tok9"
    }

    @Test
    fun buildHashGivesTheFormBodyOfEachCommandAndNullForOthers() {
        // The bin info body joins key, hash, command=getBinInfo, var1=1, var2 holding the BIN and
        // var7=2.2.0 with &, with no trailing &.
        assertEquals(
            "key=mKey&hash=h1&command=getBinInfo&var1=1&var2=512345&var7=2.2.0",
            HashBuilder.buildHash(HashCommand.BinInfoHash.hashName, "h1", params)
        )
        // The authorize body sends an empty JSON array as authentication_info.
        assertEquals(
            "key=mKey&txnid=txn1&amount=10.00&hash=h2&authentication_info=[]",
            HashBuilder.buildHash(HashCommand.AuthorizePaymentHash.hashName, "h2", params)
        )
        // A hash name with no body of its own gives null rather than an exception.
        assertNull(HashBuilder.buildHash("payment_related_details_for_mobile_sdk", "h3", params))
    }

    @Test
    fun binInfoBodyUsesTheCardTokenWithoutABinAndFlagsStandingInstructions() {
        // With an empty BIN, var2 takes the card token "tok9". A non-empty siParams adds var5=1 at
        // the end.
        params.cardBin = ""
        params.siParams = "{\"billingCycle\":\"MONTHLY\"}"
        assertEquals(
            "key=mKey&hash=h&command=getBinInfo&var1=1&var2=tok9&var7=2.2.0&var5=1",
            HashBuilder.buildHash(HashCommand.BinInfoHash.hashName, "h", params)
        )
        // buildParam leaves a trailing & so parameters can be chained. stripTrailingAmpersand
        // removes it and leaves text without one unchanged.
        assertEquals("a=1", ThreeDS2Mapper.stripTrailingAmpersand(ThreeDS2Mapper.buildParam("a", "1")))
        assertEquals("a=1", ThreeDS2Mapper.stripTrailingAmpersand("a=1"))
    }

    @Test
    fun validatePaymentInputRefusesAnAmountBelowOneOrNotANumberAndABlankMerchantName() {
        // 1 is the smallest amount accepted. The test passes as long as no exception is thrown.
        ThreeDS2Mapper.validatePaymentInput("1", "Shop")
        // "0" is below one, "abc" does not parse and null is missing, and all three give the same
        // message.
        for (amount in listOf("0", "abc", null)) {
            val e = assertThrows(InvalidInputException::class.java) { ThreeDS2Mapper.validatePaymentInput(amount, "Shop") }
            assertEquals("Invalid Amount", e.message)
        }
        // A blank name made only of whitespace is refused as well as null, both with the merchant
        // name message.
        for (name in listOf(" ", null)) {
            val e = assertThrows(InvalidInputException::class.java) { ThreeDS2Mapper.validatePaymentInput("1", name) }
            assertEquals("Invalid Merchant Name", e.message)
        }
    }

    @Test
    fun mapsWarningsFontsAndButtonCases() {
        // Each Severity maps to the DeviceSeverity of the same name, and id, message and order
        // carry over.
        val warnings = ThreeDS2Mapper.toDeviceWarnings(
            listOf(
                Warning("SW01", "Rooted", Severity.HIGH),
                Warning("SW02", "Emulator", Severity.MEDIUM),
                Warning("SW04", "Debuggable", Severity.LOW)
            )
        )
        assertEquals(
            listOf(
                PayU3DS2DeviceWarning("SW01", "Rooted", DeviceSeverity.HIGH),
                PayU3DS2DeviceWarning("SW02", "Emulator", DeviceSeverity.MEDIUM),
                PayU3DS2DeviceWarning("SW04", "Debuggable", DeviceSeverity.LOW)
            ), warnings
        )
        assertEquals(UiCustomization.FontType.ROBOTO_MEDIUM, ThreeDS2Mapper.toFontType(FontName.ROBOTO_MEDIUM))
        assertEquals(UiCustomization.FontType.ROBOTO_REGULAR, ThreeDS2Mapper.toFontType(FontName.ROBOTO_REGULAR))
        // The button case maps to the enum's name as a plain string.
        assertEquals("LOWER_CASE", ThreeDS2Mapper.toButtonTextTransform(ButtonTextCaseType.LOWER_CASE))
        assertEquals("UPPER_CASE", ThreeDS2Mapper.toButtonTextTransform(ButtonTextCaseType.UPPER_CASE))
    }

    @Test
    fun isHexColorTakesOnlyHashAndSixHexDigits() {
        assertTrue(ColorValidator.isHexColor("#1a2B3c"))
        // Five digits, a missing #, a non-hex letter, a blank string and null all fail, while
        // mixed case passes. The colour string is the assert message, so a failure names its case.
        for (colour in listOf("#1a2B3", "1a2B3c", "#1a2B3g", " ", null)) assertFalse(colour, ColorValidator.isHexColor(colour))
    }
}
