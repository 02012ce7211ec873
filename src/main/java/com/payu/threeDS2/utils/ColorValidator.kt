package com.payu.threeDS2.utils

import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.text.trim

internal object ColorValidator {
    private var hexPattern: Pattern? = null
    private var hexMatcher: Matcher? = null

    /**
     * Validate hex with regular expression
     *
     * @param hex hex for validation
     * @return true valid hex, false invalid hex
     */
    internal fun isHexColor(hex: String?): Boolean {
        // Null, empty and whitespace-only input is rejected before the regex runs.
        if (hex?.trim().isNullOrEmpty()) {
            return false
        }
        // Only "#" plus exactly six hex digits matches, e.g. "#1A2b3C". "#FFF" and "#FF00FF00"
        // fail, and so does " #FFFFFF", because the match uses the untrimmed string.
        val HEX_PATTERN = "^#([A-Fa-f0-9]{6})$"
        hexPattern = Pattern.compile(HEX_PATTERN)
        hexMatcher = hex?.let { hexPattern?.matcher(it) }
        return hexMatcher?.matches() == true
    }
}
