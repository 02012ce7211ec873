package com.payu.ui.model.models

import androidx.fragment.app.Fragment

// A screen to put on top of the checkout, with what handles back while it shows
class FragmentModel(
    var fragment: Fragment?,
    var tag: String? = null,
    var handleBackPress: (() -> Boolean)? = null
)
