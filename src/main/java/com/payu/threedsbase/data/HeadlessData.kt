package com.payu.threedsbase.data

/** What a merchant drawing the challenge himself needs: the ACS transaction and the images. */
data class HeadlessData(
    val acsTransactionId: String?,
    val acsRenderingType: String?,
    val issuerImage: ImageDetails,
    val paymentSystemImage: ImageDetails
)
