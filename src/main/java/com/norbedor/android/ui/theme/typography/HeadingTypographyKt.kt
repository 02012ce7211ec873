/*
 * Builds the font families that the heading styles use, mapping each font resource to a weight.
 */
@file:JvmName("HeadingTypographyKt")

package com.norbedor.android.ui.theme.typography

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.norbedor.android.ui.R

internal val graphikFontFamily = FontFamily(
    Font(R.font.graphik_regular, FontWeight.Normal),
    Font(R.font.graphik_semibold, FontWeight.SemiBold),
)

/**
 * Only a SemiBold face is registered, which is the weight that every boing-based heading style
 * requests.
 */
internal val boingFontFamily = FontFamily(
    Font(R.font.boing_semi_bold, FontWeight.SemiBold),
)
