package com.norbedor.android.ui.components.views.text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows [label] then the time left as mm:ss, in the caller's [LocalTextStyle].
 * A started second counts as a whole one, so 00:00 shows only once the time is up.
 */
@Composable
internal fun CountdownText(
    timeLeftMs: Int,
    label: String,
    modifier: Modifier = Modifier
) {
    val secondsLeft = (timeLeftMs.coerceAtLeast(0) + 999) / 1000
    Text(
        text = "$label %02d:%02d".format(secondsLeft / 60, secondsLeft % 60),
        modifier = modifier,
        style = LocalTextStyle.current
    )
}
