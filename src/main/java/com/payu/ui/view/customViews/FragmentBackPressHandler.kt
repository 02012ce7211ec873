package com.payu.ui.view.customViews

import com.payu.ui.model.models.FragmentModel

// Back on a screen first pops the screen's own inner screens; true when it did
class FragmentBackPressHandler(private val model: FragmentModel) : () -> Boolean {
    override fun invoke(): Boolean {
        val childManager = model.fragment?.takeIf { it.isAdded }?.childFragmentManager ?: return false
        if (childManager.backStackEntryCount == 0) return false
        childManager.popBackStack()
        return true
    }
}
