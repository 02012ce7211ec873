package com.payu.threedsbase.data

/** An image's URLs at three densities. */
data class ImageDetails(val medium: String?, val high: String?, val extraHigh: String?)
