/*
 * Holds the neutral colour in Compose state, so a change made through updateColorsFrom recomposes
 * only its readers. copy and lightNeutralColors both build fresh instances, the latter from the
 * Silver default.
 */
package com.norbedor.android.ui.theme.colors

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class NeutralColors(
    silver: Color
) {
    var silver by mutableStateOf(silver)
        private set

    fun copy(
        silver: Color = this.silver,
    ): NeutralColors = NeutralColors(
        silver = silver
    )

    fun updateColorsFrom(other: NeutralColors) {
        silver = other.silver
    }
}

private val Silver = Color(0xFFCCCCCC)

fun lightNeutralColors(
    silver: Color = Silver
): NeutralColors = NeutralColors(
    silver = silver
)
