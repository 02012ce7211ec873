/*
 * Holds the LiveData the quick pay sheet observes. The view passes in its own stack of
 * FragmentModel screens, so back and cancel act on that stack. Offer validation results arrive
 * through OnValidateOfferListener and are stored globally in InternalConfig. They then end the
 * progress dialog, report whether the offer applied, and ask for the options to refresh, in that
 * order.
 */
package com.payu.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.payu.base.listeners.OnValidateOfferListener
import com.payu.base.models.InternalConfig
import com.payu.base.models.SelectedOfferInfo
import com.payu.ui.R
import com.payu.ui.model.managers.BottomSheetManager
import com.payu.ui.model.models.FragmentModel
import java.util.Stack

// The quick pay sheet's state: offer checks, screens shown over it, back and the cancel confirm
class QuickPayViewModel : ViewModel(), OnValidateOfferListener {
    val showOfferAppliedDialog = MutableLiveData<Event<Boolean>>()
    val showProgressDialog = MutableLiveData<Event<Boolean>>()
    val addFragment = MutableLiveData<FragmentModel>()
    val removeFragment = MutableLiveData<Boolean>()
    val openCheckoutScreen = MutableLiveData<Event<Boolean>>()
    val showBottomSheet = MutableLiveData<Pair<Int, BottomSheetManager?>>()
    val dismissQuickPaySheet = MutableLiveData<Boolean>()
    val dismissOptionsSheet = MutableLiveData<Boolean>()
    val refreshQuickPayOptions = MutableLiveData<Event<Boolean>>()
    val popBackStack = MutableLiveData<Boolean>()

    override fun onValidateOfferResponse(selectedOfferInfo: SelectedOfferInfo?) {
        // The result is stored before any event fires, so observers that read InternalConfig see
        // the new value.
        InternalConfig.selectedOfferInfo = selectedOfferInfo
        showProgressDialog.value = Event(false)
        // A null result counts as not applied.
        showOfferAppliedDialog.value = Event(selectedOfferInfo?.isValid == true)
        refreshQuickPayOptions.value = Event(true)
    }

    // Back closes the screen on top (or its inner screen); with none, asks before cancelling
    fun onBackPressed(backStack: Stack<FragmentModel>) {
        if (backStack.isEmpty()) {
            showBottomSheet.value = Pair(R.layout.payu_cancel_payment_bottomsheet, null)
        } else if (backStack.peek().handleBackPress?.invoke() != true) {
            popBackStack.value = true
        }
    }

    // The user confirmed leaving quick pay
    fun onYesClicked(backStack: Stack<FragmentModel>) {
        // The stack is cleared first, so nothing is left for a later back press while the sheets
        // close.
        backStack.clear()
        dismissOptionsSheet.value = true
        dismissQuickPaySheet.value = true
    }
}
