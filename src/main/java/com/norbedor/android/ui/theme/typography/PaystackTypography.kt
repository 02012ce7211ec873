package com.norbedor.android.ui.theme.typography

/**
 * Groups the heading, body and button typography.
 */
data class PaystackTypography(
    val heading: HeadingTypography = HeadingTypography(),
    val body: BodyTypography = BodyTypography(),
    val button: ButtonTypography = ButtonTypography()
)
