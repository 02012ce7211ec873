package com.payu.ui.view.fragments.handlers

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.payu.ui.R
import com.payu.ui.model.utils.ImageViewUtils
import com.payu.ui.view.CardInputFormatter
import com.payu.ui.view.fragments.CardTextListener
import com.payu.ui.viewmodel.EmiViewModel

// The card number of the EMI screen: grouped as typed, with the card's scheme image and its error.
// When the number is the only input, a valid one closes the keyboard.
class CardTenureHandler(val viewModel: EmiViewModel) : CardTextListener {

    var cardNumber: EditText? = null
    var cardIcon: ImageView? = null
    var errorText: TextView? = null
    private var isCardNumberOnly = false

    fun bindViews(view: View, isCardNumberOnly: Boolean) {
        this.isCardNumberOnly = isCardNumberOnly
        cardNumber = view.findViewById(R.id.et_add_card)
        cardIcon = view.findViewById(R.id.ivCardIcon)
        errorText = view.findViewById(R.id.tvCardError)
        // The formatter reports each change to onTextUpdated below.
        cardNumber?.let { it.addTextChangedListener(CardInputFormatter(it, 5, ' ', this)) }
    }

    fun initialize(owner: LifecycleOwner) {
        // Call this after bindViews; before that the views are null and the updates are skipped.
        viewModel.cardIcon.observe(owner) { ImageViewUtils.setImage(cardIcon, it) }
        viewModel.cardError.observe(owner) { error ->
            errorText?.text = error
            errorText?.visibility = if (error == null) View.GONE else View.VISIBLE
        }
    }

    override fun onTextUpdated(text: String, fieldId: Int) {
        viewModel.onCardNumberChanged(text)
        // This fires on every valid change, not just the first, and only when the number is the
        // only input.
        if (isCardNumberOnly && viewModel.isCardNumberValid) viewModel.hideKeyboard.value = true
    }
}
