/*
 * Lists the card schemes the payment forms know, each tied to a string resource for its name and a
 * drawable for its logo.
 */
package com.norbedor.android.ui.components.views.inputs.validators

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norbedor.android.ui.R

enum class CardType(@StringRes val nameRes: Int, @DrawableRes val logoRes: Int) {
    VISA(R.string.pstk_card_scheme_visa, R.drawable.pstk_visa),
    MASTERCARD(R.string.pstk_card_scheme_mastercard, R.drawable.pstk_mastercard),
    VERVE(R.string.pstk_card_scheme_verve, R.drawable.pstk_verve),
    AMEX(R.string.pstk_card_scheme_amex, R.drawable.pstk_amex),
    DISCOVER(R.string.pstk_card_scheme_discover, R.drawable.pstk_discover),
    DINERS_CLUB(R.string.pstk_card_scheme_diners, R.drawable.pstk_diners),
    JCB(R.string.pstk_card_scheme_jcb, R.drawable.pstk_jcb),
    MAESTRO(R.string.pstk_card_scheme_maestro, R.drawable.pstk_maestro),
    /**
     * The entry for a card that matches no other scheme. The card number formatter gives it the
     * default 4-4-4-4-3 grouping.
     */
    UNKNOWN(R.string.pstk_unknown, R.drawable.pstk_unknown)
}
