package com.payu.ui.view.fragments

import android.view.View
import android.view.animation.Animation

// Animation listener that hides the layout once the animation completes
internal class LayoutHideAnimationListener(private val fragment: CardsFragment) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        // No action needed on animation start
    }

    override fun onAnimationEnd(animation: Animation?) {
        // The flag is cleared even when hideLayout is null, so a missing layout never leaves
        // isAnimating stuck true.
        fragment.isAnimating = false // Reset animation flag
        fragment.hideLayout?.visibility = View.GONE // Hide the layout after animation
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // No action needed on animation repeat
    }

}
