package com.norbedor.android.ui.theme.typography

/**
 * The typography for buttons: no style of it is read yet. Instances are equal, as in the
 * other typography data classes, so a theme given a new PaystackTypography() is unchanged.
 */
class ButtonTypography {
    override fun equals(other: Any?): Boolean = other is ButtonTypography

    override fun hashCode(): Int = 0
}
