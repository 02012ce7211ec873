/*
 * Bundles three colour groups so the theme can keep one instance. copy builds a fresh object over
 * each group's own copy. updateColorsFrom then writes each group's values into that instance,
 * group by group.
 */
package com.norbedor.android.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.norbedor.android.ui.theme.colors.NeutralColors
import com.norbedor.android.ui.theme.colors.PrimaryColors
import com.norbedor.android.ui.theme.colors.SecondaryColors
import com.norbedor.android.ui.theme.colors.lightNeutralColors
import com.norbedor.android.ui.theme.colors.lightPrimaryColors
import com.norbedor.android.ui.theme.colors.lightSecondaryColors

/**
 * Groups the primary, secondary and neutral colours. [PaystackTheme] keeps one instance and
 * updates it in place from the colours it is given.
 */
class PaystackColors(
    val primaryColors: PrimaryColors = lightPrimaryColors(),
    val secondaryColors: SecondaryColors = lightSecondaryColors(),
    val neutralColors: NeutralColors = lightNeutralColors()
) {
    fun copy(): PaystackColors = PaystackColors(
        primaryColors = primaryColors.copy(),
        secondaryColors = secondaryColors.copy(),
        neutralColors = neutralColors.copy()
    )

    fun updateColorsFrom(other: PaystackColors) {
        primaryColors.updateColorsFrom(other.primaryColors)
        secondaryColors.updateColorsFrom(other.secondaryColors)
        neutralColors.updateColorsFrom(other.neutralColors)
    }
}

/**
 * The countdown's progress track reuses the secondary green04 colour.
 */
val PaystackColors.countdownProgressTrackColor: Color
    get() = secondaryColors.green04

/**
 * This is a static local, so when the provided instance changes, all content under the provider
 * recomposes. That is why one instance is updated in place.
 */
internal val LocalColors = staticCompositionLocalOf { PaystackColors() }
