package com.norbedor.android.ui.paymentchannels.card.cardform.models

import androidx.annotation.StringRes
import com.norbedor.android.ui.components.views.inputs.validators.CardType

/**
 * A card of the test environment offered in [com.norbedor.android.ui.paymentchannels.card.cardform.TestCardList].
 */
data class TestCard(
    @StringRes val nameRes: Int,
    val cardScheme: CardType
)
