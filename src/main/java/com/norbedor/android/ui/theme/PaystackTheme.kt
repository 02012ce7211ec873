package com.norbedor.android.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import com.norbedor.android.ui.theme.typography.LocalTypography
import com.norbedor.android.ui.theme.typography.PaystackTypography

/**
 * The colours, typography and dimensions of the [PaystackTheme] around the caller.
 */
object PaystackTheme {
    val colors: PaystackColors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    val typography: PaystackTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current

    val dimensions: PaystackDimensions
        @Composable
        @ReadOnlyComposable
        get() = LocalDimensions.current
}

@Composable
fun PaystackTheme(
    colors: PaystackColors = PaystackColors(),
    typography: PaystackTypography = PaystackTypography(),
    content: @Composable () -> Unit
) {
    // One colours instance for the theme's lifetime, updated in place so only readers of a changed colour recompose
    val rememberedColors = remember { colors.copy() }.apply { updateColorsFrom(colors) }
    CompositionLocalProvider(
        LocalColors provides rememberedColors,
        LocalTypography provides typography,
        LocalDimensions provides PaystackDimensions(),
        content = content
    )
}
