package com.payu.base.models

// An image to show: a drawable resource of the app
class ImageDetails(val imageResource: Int)
