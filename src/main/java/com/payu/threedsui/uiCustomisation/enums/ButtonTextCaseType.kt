/*
 * Two letter cases that a customised button's text can take.
 */
package com.payu.threedsui.uiCustomisation.enums

enum class ButtonTextCaseType { LOWER_CASE, UPPER_CASE }
