/*
 * Receives a fetched image result and shows it in the cards fragment's image view through
 * ImageViewUtils.
 */
package com.payu.ui.view.fragments

import com.payu.base.listeners.OnFetchImageListener
import com.payu.base.models.ImageDetails
import com.payu.ui.model.utils.ImageViewUtils

internal class ImageGeneratedListener(private val fragment: CardsFragment): OnFetchImageListener {
    override fun onImageGenerated(result: ImageDetails) {
        ImageViewUtils.setImage(fragment.imageView, result)
    }
}
