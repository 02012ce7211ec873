/*
 * Puts an option's image on an ImageView, preferring the fetched bitmap over the default drawable;
 * with neither, the view is left as it was.
 */
package com.payu.ui.model.utils

import android.widget.ImageView
import com.payu.base.models.ImageDetails

object ImageViewUtils {
    // The fetched image, else the option's default drawable
    fun setImage(imageView: ImageView?, imageDetails: ImageDetails?) {
        val image = imageDetails?.image
        if (image != null) imageView?.setImageBitmap(image)
        else imageDetails?.defaultImage?.let { imageView?.setImageResource(it) }
    }
}
