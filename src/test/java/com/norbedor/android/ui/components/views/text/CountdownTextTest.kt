/*
 * Changes timeLeftMs through snapshot state and checks that CountdownText shows the label followed
 * by the minutes and seconds left.
 */
package com.norbedor.android.ui.components.views.text

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CountdownTextTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showsTheLabelThenMinutesAndSecondsLeftCountingAStartedSecond() {
        var timeLeftMs by mutableIntStateOf(0)
        rule.setContent { CountdownText(timeLeftMs = timeLeftMs, label = "Expires in") }
        // 1 ms shows 00:01 and 59,001 shows 01:00, so a started second counts in full; negative
        // time shows 00:00, and an hour shows 60:00 rather than rolling into hours.
        val expected = mapOf(
            0 to "00:00", -1_500 to "00:00", 1 to "00:01", 59_001 to "01:00",
            60_000 to "01:00", 61_000 to "01:01", 599_999 to "10:00", 3_600_000 to "60:00"
        )
        expected.forEach { (ms, shown) ->
            timeLeftMs = ms
            rule.onNodeWithText("Expires in $shown").assertExists()
        }
    }
}
