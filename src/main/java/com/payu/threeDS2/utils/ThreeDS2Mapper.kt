/*
 * Validates payment input, converts elvevio 3DS2 SDK types into PayU-facing ones and back, and
 * builds query-string fragments. A query string is built by joining buildParam results, which each
 * end in '&', and stripTrailingAmpersand then removes the last separator. The mapping functions
 * are exhaustive whens over enums, so a new constant on the source side must be mapped here before
 * the code compiles.
 */
package com.payu.threeDS2.utils

import com.payu.threedsbase.data.PayU3DS2DeviceWarning
import com.payu.threedsbase.enums.DeviceSeverity
import com.payu.threedsui.uiCustomisation.enums.ButtonTextCaseType
import com.payu.threedsui.uiCustomisation.enums.FontName
import com.elvevio.threeds2.sdk.cfg.Severity
import com.elvevio.threeds2.sdk.cfg.UiCustomization
import com.elvevio.threeds2.sdk.cfg.Warning
import com.elvevio.threeds2.sdk.error.InvalidInputException

object ThreeDS2Mapper {

    /**
     * Each fragment ends in '&'. For example, buildParam("amount", "10") gives "amount=10&", so
     * consecutive calls can be joined directly.
     */
    fun buildParam(key: String, value: String): String = "$key=$value&"

    fun validatePaymentInput(totalPayment: String?, appName: String?) {
        // Null, non-numeric and below-1 amounts throw: "abc" and "0.99" fail, while "1" and
        // "250.50" pass.
        if (totalPayment == null
            || totalPayment.toDoubleOrNull() == null
            || totalPayment.toDouble() < 1
        ) {
            throw InvalidInputException("Invalid Amount")
        }
        // Null, empty or whitespace-only names such as "  " also throw.
        if (appName.isNullOrBlank()) {
            throw InvalidInputException("Invalid Merchant Name")
        }
    }

    fun stripTrailingAmpersand(data: String): String {
        // Only one trailing '&' is removed: "a=1&b=2&" becomes "a=1&b=2", and a string without a
        // trailing '&' is returned unchanged.
        return if (data[data.length - 1] == '&') data.substring(0, data.length - 1) else data
    }

    fun toDeviceWarnings(warningList: List<Warning>): List<PayU3DS2DeviceWarning> {
        val payU3DS2DeviceWarningList = mutableListOf<PayU3DS2DeviceWarning>()
        // The output keeps the input order and size, and id and message pass through unchanged.
        warningList.forEach { warning ->
            val deviceSeverity = when (warning.severity) {
                Severity.LOW -> DeviceSeverity.LOW
                Severity.MEDIUM -> DeviceSeverity.MEDIUM
                Severity.HIGH -> DeviceSeverity.HIGH
            }
            payU3DS2DeviceWarningList.add(
                PayU3DS2DeviceWarning(
                    warning.id,
                    warning.message,
                    deviceSeverity
                )
            )
        }
        return payU3DS2DeviceWarningList
    }

    fun toFontType(name: FontName): UiCustomization.FontType = when (name) {
        FontName.ROBOTO_MEDIUM -> UiCustomization.FontType.ROBOTO_MEDIUM
        FontName.ROBOTO_REGULAR -> UiCustomization.FontType.ROBOTO_REGULAR
    }

    /**
     * Returns the constant's name as a string, such as "UPPER_CASE", rather than the enum value
     * itself.
     */
    fun toButtonTextTransform(type: ButtonTextCaseType): String = when (type) {
        ButtonTextCaseType.LOWER_CASE -> UiCustomization.ButtonTextTransformType.LOWER_CASE.name
        ButtonTextCaseType.UPPER_CASE -> UiCustomization.ButtonTextTransformType.UPPER_CASE.name
    }
}
