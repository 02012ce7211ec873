package com.payu.base.models

// An option's image: the fetched bitmap, or the drawable to show without one
class ImageDetails(
    val image: android.graphics.Bitmap? = null,
    val defaultImage: Int? = null
)
