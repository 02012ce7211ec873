package com.payu.ui.view.fragments

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import com.payu.ui.viewmodel.WalletViewModel

// Hands each change of the wallet screen's phone / UPI id field to its view model
internal class PhoneTextWatcher(private val fragment: WalletFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // The fragment creates its view model before any text is typed
        if (fragment.isAdded && fragment.view != null)
            ViewModelProvider(fragment)[WalletViewModel::class.java].onPhoneNumberChanged(s?.toString().orEmpty())
    }
}
