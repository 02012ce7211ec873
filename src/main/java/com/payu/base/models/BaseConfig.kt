package com.payu.base.models

// How the merchant dresses the checkout
class BaseConfig {
    var primaryColor: String? = null
    var baseTextColor: String? = null
    var enableREOptions: Boolean = true
}
