package com.norbedor.android.ui.theme.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * A data class representing the typography for body text.
 */
data class BodyTypography(
    val body14R: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = graphikFontFamily,
        lineHeight = 21.sp
    ),
    val body16M: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = graphikFontFamily,
        lineHeight = 24.sp
    )
)
