package com.payu.ui.view.fragments

// Hears each change CardInputFormatter makes: the field's text and the field's id
interface CardTextListener {
    /**
     * Listeners compare fieldId with view ids such as R.id.et_add_card to tell the fields apart.
     */
    fun onTextUpdated(text: String, fieldId: Int)
}
