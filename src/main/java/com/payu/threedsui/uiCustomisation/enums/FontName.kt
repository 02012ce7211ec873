/*
 * The two fonts that a UI customisation can name.
 */
package com.payu.threedsui.uiCustomisation.enums

enum class FontName { ROBOTO_MEDIUM, ROBOTO_REGULAR }
