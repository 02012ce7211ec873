package com.norbedor.android.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import com.norbedor.android.ui.theme.colors.lightSecondaryColors
import com.norbedor.android.ui.theme.typography.PaystackTypography
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaystackThemeTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun providesItsColoursTypographyAndDimensionsAndUpdatesTheColoursInPlace() {
        var given by mutableStateOf(PaystackColors())
        lateinit var colors: PaystackColors
        lateinit var typography: PaystackTypography
        lateinit var dimensions: PaystackDimensions
        rule.setContent {
            PaystackTheme(colors = given) {
                colors = PaystackTheme.colors
                typography = PaystackTheme.typography
                dimensions = PaystackTheme.dimensions
                // Both font families load: Graphik for the body, Boing for the headings
                Text("Pay", style = PaystackTheme.typography.body.body14R, color = PaystackTheme.colors.secondaryColors.stackGreen)
                Text("Card", style = PaystackTheme.typography.heading.heading1)
            }
        }
        rule.onNodeWithText("Pay").assertExists()
        rule.onNodeWithText("Card").assertExists()
        assertEquals(PaystackTypography(), typography)
        assertEquals(16.dp, dimensions.spacing.double)
        assertEquals(Color(0xFF3BB75E), colors.secondaryColors.stackGreen)
        assertEquals(colors.secondaryColors.green04, colors.countdownProgressTrackColor)
        assertNotSame(given, colors)

        val provided = colors
        given = PaystackColors(secondaryColors = lightSecondaryColors(stackGreen = Color.Red))
        rule.waitForIdle()
        assertSame(provided, colors)
        assertEquals(Color.Red, provided.secondaryColors.stackGreen)
        assertEquals(Color(0xFF011B33), provided.primaryColors.stackBlue)
    }
}
