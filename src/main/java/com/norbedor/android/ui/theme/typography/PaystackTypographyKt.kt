/*
 * Provides the app's typography to composables through a static composition local.
 */
@file:JvmName("PaystackTypographyKt")

package com.norbedor.android.ui.theme.typography

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Supplies default styles when no provider sets a value.
 */
internal val LocalTypography = staticCompositionLocalOf { PaystackTypography() }
