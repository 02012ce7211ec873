/*
 * Immutable spacing and corner-radius values on an 8dp step. LocalDimensions falls back to them
 * when no theme provides any.
 */
package com.norbedor.android.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
data class PaystackDimensions(
    val spacing: Spacing = Spacing(),
    val borderRadius: BorderRadius = BorderRadius()
)

/**
 * single to quad are 8, 16, 24 and 32 dp.
 */
@Immutable
data class Spacing(
    val single: Dp = 8.dp,
    val double: Dp = 16.dp,
    val triple: Dp = 24.dp,
    val quad: Dp = 32.dp
)

@Immutable
data class BorderRadius(
    val large: Dp = 8.dp
)

internal val LocalDimensions = staticCompositionLocalOf { PaystackDimensions() }
