/*
 * Defines a secondary palette of six colors, each backed by Compose snapshot state so readers
 * recompose when a color changes. Instances come from lightSecondaryColors, which fills in the
 * private defaults. copy produces an independent palette, while updateColorsFrom overwrites this
 * instance in place for everyone holding it.
 */
package com.norbedor.android.ui.theme.colors

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The constructor parameters only seed the state. The private setters leave updateColorsFrom as
 * the only in-class way to change colors afterwards.
 */
class SecondaryColors(
    stackGreen: Color,
    green01: Color,
    green02: Color,
    green03: Color,
    green04: Color,
    green05: Color
) {
    var stackGreen by mutableStateOf(stackGreen)
        private set
    var green01 by mutableStateOf(green01)
        private set
    var green02 by mutableStateOf(green02)
        private set
    var green03 by mutableStateOf(green03)
        private set
    var green04 by mutableStateOf(green04)
        private set
    var green05 by mutableStateOf(green05)
        private set

    /**
     * Returns a new object and leaves this one unchanged. Each omitted argument keeps this
     * palette's current color, so copy(green03 = c) differs only in green03.
     */
    fun copy(
        stackGreen: Color = this.stackGreen,
        green01: Color = this.green01,
        green02: Color = this.green02,
        green03: Color = this.green03,
        green04: Color = this.green04,
        green05: Color = this.green05,
    ): SecondaryColors = SecondaryColors(
        stackGreen = stackGreen,
        green01 = green01,
        green02 = green02,
        green03 = green03,
        green04 = green04,
        green05 = green05
    )

    /**
     * Overwrites all six state values with those of other, so existing readers of this instance
     * observe the change; other itself is not modified.
     */
    fun updateColorsFrom(other: SecondaryColors) {
        stackGreen = other.stackGreen
        green01 = other.green01
        green02 = other.green02
        green03 = other.green03
        green04 = other.green04
        green05 = other.green05
    }
}

/**
 * These private defaults are used only as lightSecondaryColors' default arguments.
 */
private val stackGreenDefault = Color(0xFF3BB75E)
private val Green01 = Color(0xFF005017)
private val Green02 = Color(0xFF1D853A)
private val Green03 = Color(0xFF89D49E)
private val Green04 = Color(0xFFCDF4D7)
private val Green05 = Color(0xFFF3FBF4)

/**
 * Builds a new palette on each call. Override any subset of colors by name, and the remaining ones
 * take the defaults above.
 */
fun lightSecondaryColors(
    stackGreen: Color = stackGreenDefault,
    green01: Color = Green01,
    green02: Color = Green02,
    green03: Color = Green03,
    green04: Color = Green04,
    green05: Color = Green05
): SecondaryColors = SecondaryColors(
    stackGreen = stackGreen,
    green01 = green01,
    green02 = green02,
    green03 = green03,
    green04 = green04,
    green05 = green05
)
