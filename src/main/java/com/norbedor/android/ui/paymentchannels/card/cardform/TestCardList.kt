package com.norbedor.android.ui.paymentchannels.card.cardform

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.norbedor.android.ui.components.views.inputs.validators.CardType
import com.norbedor.android.ui.paymentchannels.card.cardform.models.TestCard
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * Displays a list of test cards available for development and testing purposes.
 *
 * @param testCards The list of test cards to display
 * @param selectedIndex The currently selected test card index
 * @param onCardSelected Callback invoked when a test card is selected
 * @param modifier Modifier to be applied to the component
 */
@Composable
fun TestCardList(
    testCards: List<TestCard>,
    selectedIndex: Int?,
    onCardSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.double),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // The callback gets the card's position in testCards, so selectedIndex only stays correct
        // while the list order does. A null index, or one outside the list, leaves every card
        // unselected.
        testCards.forEachIndexed { index, card ->
            TestCardItem(
                testCard = card,
                isSelected = index == selectedIndex,
                modifier = Modifier.clickable { onCardSelected(index) }
            )
        }
    }
}

/**
 * Individual test card item display within the TestCardList.
 *
 * @param testCard The test card to display
 * @param isSelected Whether this card is currently selected
 * @param modifier Modifier to be applied to the component
 */
@Composable
private fun TestCardItem(
    testCard: TestCard,
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    // The border and the clip share this one shape, so the outline and the clipped area line up.
    val shape = RoundedCornerShape(PaystackTheme.dimensions.borderRadius.large)

    // The caller's modifier is applied after clip and before padding. This keeps the click ripple
    // inside the rounded corners and makes the whole padded card tappable, not just its content.
    Row(
        horizontalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.single),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .border(
                width = 1.dp,
                color = PaystackTheme.colors.neutralColors.silver,
                shape = shape
            )
            .clip(shape)
            .then(modifier)
            .padding(all = PaystackTheme.dimensions.spacing.double)

    ) {
        // A null onClick leaves the radio button without its own touch target, so every tap
        // reaches the row's clickable and reports the card's index.
        RadioButton(
            selected = isSelected,
            onClick = null, // Handled by parent's clickable modifier
            colors = RadioButtonDefaults.colors(
                selectedColor = PaystackTheme.colors.secondaryColors.stackGreen,
                unselectedColor = PaystackTheme.colors.primaryColors.navy01
            )
        )

        // The weight lets the name take the leftover width, which keeps the logo at the trailing
        // edge.
        Text(
            text = stringResource(testCard.nameRes),
            modifier = Modifier.weight(1f),
            style = PaystackTheme.typography.body.body14R
        )

        // Show card logo if it's a known scheme and card is selected
        AnimatedVisibility(
            visible = isSelected && testCard.cardScheme != CardType.UNKNOWN,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Image(
                painter = painterResource(testCard.cardScheme.logoRes),
                contentDescription = stringResource(testCard.cardScheme.nameRes),
                modifier = Modifier.width(PaystackTheme.dimensions.spacing.quad)
            )
        }
    }
}
