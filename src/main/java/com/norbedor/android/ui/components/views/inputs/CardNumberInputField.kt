package com.norbedor.android.ui.components.views.inputs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.views.inputs.textfield.StackTextField
import com.norbedor.android.ui.components.views.inputs.validators.CardNumberFormatter
import com.norbedor.android.ui.components.views.inputs.validators.CardType
import com.norbedor.android.ui.components.views.inputs.validators.CardValidationUtils

@Composable
internal fun CardNumberInputField(
    cardText: String,
    maxInputLength: Int,
    onCardTextChanged: (String) -> Unit,
    isValidCard: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Only report an invalid card once enough digits have been entered
    val isError = !isValidCard && cardText.length >= 14
    val cardType = CardValidationUtils.checkCardScheme(cardText)

    StackTextField(
        value = cardText,
        onValueChange = { updatedNumber: String -> if (updatedNumber.length <= maxInputLength && updatedNumber.all(Char::isDigit)) onCardTextChanged(updatedNumber) },
        modifier = modifier.fillMaxWidth(),
        label = { Text("Card number") },
        placeholder = { Text("0000 0000 0000 0000 000") },
        trailingIcon = {
            Box(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .heightIn(max = 24.dp)
            ) {
                Icon(
                    painter = painterResource(id = getCardTypeDrawable(cardType)),
                    contentDescription = "",
                    tint = Color.Unspecified
                )
            }
        },
        supportingText = {
            if (isError) {
                Text(
                    stringResource(R.string.pstk_card_payment_card_number_error)
                )
            }
        },
        isError = isError,
        visualTransformation = VisualTransformation { updatedNumber ->
            CardNumberFormatter.formatCardNumberByType(cardType, updatedNumber)
        },
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
        singleLine = true
    )
}

@DrawableRes
private fun getCardTypeDrawable(cardType: CardType): Int {
    return when (cardType) {
        CardType.VERVE -> R.drawable.pstk_verve
        CardType.DISCOVER -> R.drawable.pstk_discover
        CardType.AMEX -> R.drawable.pstk_amex
        CardType.VISA -> R.drawable.pstk_visa
        CardType.JCB -> R.drawable.pstk_jcb
        CardType.MAESTRO -> R.drawable.pstk_maestro
        CardType.MASTERCARD -> R.drawable.pstk_mastercard
        CardType.DINERS_CLUB -> R.drawable.pstk_diners
        CardType.UNKNOWN -> R.drawable.pstk_unknown
    }
}
