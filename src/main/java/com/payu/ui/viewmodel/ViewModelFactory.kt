/*
 * Maps a requested view model class to its constructor, passing the application and, for the view
 * models that take them, the argument map. The arguments default to an empty map, and those view
 * models then find none of their keys.
 */
package com.payu.ui.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

// Creates the checkout's view models from the application and the screen's arguments
class ViewModelFactory(
    private val application: Application,
    private val arguments: Map<String, Any?> = hashMapOf()
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because the when expression produces a ViewModel, not T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        modelClass.isAssignableFrom(PaymentOptionsViewModel::class.java) -> PaymentOptionsViewModel(application)
        modelClass.isAssignableFrom(QuickPayViewModel::class.java) -> QuickPayViewModel()
        modelClass.isAssignableFrom(NetBankingViewModel::class.java) -> NetBankingViewModel(application, arguments)
        modelClass.isAssignableFrom(WalletViewModel::class.java) -> WalletViewModel(application, arguments)
        modelClass.isAssignableFrom(EmiViewModel::class.java) -> EmiViewModel(application)
        modelClass.isAssignableFrom(TenureViewModel::class.java) -> TenureViewModel(application, arguments)
        else -> throw IllegalArgumentException("Unknown view model ${modelClass.name}")
    } as T
}
