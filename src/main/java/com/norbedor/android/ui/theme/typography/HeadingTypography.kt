package com.norbedor.android.ui.theme.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * A data class representing the typography for headings.
 * Each style has a default that can be replaced through the constructor or [copy].
 */
data class HeadingTypography(
    val heading1: TextStyle = TextStyle(
        fontSize = 34.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = boingFontFamily,
        lineHeight = 48.sp
    ),
    val heading2: TextStyle = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = boingFontFamily,
        lineHeight = 36.sp
    ),
    val heading3: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = boingFontFamily,
        lineHeight = 30.sp
    ),
    val subtitle1: TextStyle = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = boingFontFamily,
        lineHeight = 27.sp
    ),
    val subtitle2: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = boingFontFamily,
        lineHeight = 24.sp
    ),
    val secondarySubtitleRegular: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = graphikFontFamily,
        lineHeight = 18.sp
    ),
    val secondarySubtitleMedium: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = graphikFontFamily,
        lineHeight = 18.sp
    )
)
