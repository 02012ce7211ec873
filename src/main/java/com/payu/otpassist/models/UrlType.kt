package com.payu.otpassist.models

/** Which PayU host an [ApiEndpoint] is on (ResponseUtils.buildUrl picks production or test). */
enum class UrlType { INFO }
