/*
 * Forwards generated fallback post data to the view model's LiveData and clears loading; postValue
 * lets this callback arrive off the main thread.
 */
package com.payu.threedsui.viewmodel

import com.payu.threedsbase.interfaces.listeners.FallbackPostDataListener

class FallbackDataForwarder(val viewModel: PaymentViewModel) :FallbackPostDataListener {

    override fun onFallbackPostDataGenerated(fallbackPostData: String?) {
        viewModel.isLoading.postValue(false)
        viewModel.fallbackPostData.postValue(fallbackPostData)
    }

}
