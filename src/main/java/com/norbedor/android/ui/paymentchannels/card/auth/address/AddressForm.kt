/*
 * Asks for the card's billing address in four text fields and sends it as one charge step.
 * AddressViewModel keeps each field as Compose state, exactly as typed. The form enables its
 * button once all four fields are non-blank, and submit trims them before calling the address
 * endpoint. Only the city and postcode labels depend on the country code; the fields and what is
 * sent do not.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.address

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.views.inputs.textfield.StackTextField
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.CardChargeApi
import com.norbedor.android.ui.paymentchannels.card.CardViewModelsProviderFactory
import com.norbedor.android.ui.paymentchannels.card.ChargeStepForm
import com.norbedor.android.ui.paymentchannels.card.ChargeStepViewModel

/** The card's billing address; a US address has a city and a zip code, others a town or city and a postal code. */
@Composable
internal fun AddressForm(
    viewModelsProviderFactory: CardViewModelsProviderFactory,
    countryCode: String,
    onChargeResult: (Result<Charge>) -> Unit,
    onRestartPayment: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AddressViewModel = viewModel(factory = viewModelsProviderFactory)
) {
    // The check ignores case, so "us" counts as US too. Any other code gets the town-or-city and
    // postal code labels.
    val isUs = countryCode.equals("US", ignoreCase = true)
    ChargeStepForm(
        instruction = stringResource(R.string.pstk_card_payment_address_title),
        submitText = stringResource(R.string.pstk_card_payment_authorize_payment),
        canSubmit = viewModel.isComplete,
        isSubmitting = viewModel.isSubmitting,
        onSubmit = { viewModel.submit(onChargeResult) },
        onCancel = onRestartPayment,
        modifier = modifier
    ) {
        AddressField(viewModel.street, viewModel::onStreetChanged, R.string.pstk_card_payment_address_street_label, R.string.pstk_card_payment_address_street_placeholder)
        AddressField(
            viewModel.city, viewModel::onCityChanged,
            if (isUs) R.string.pstk_card_payment_address_city_label else R.string.pstk_card_payment_address_town_city_label,
            R.string.pstk_card_payment_address_city_placeholder
        )
        AddressField(viewModel.state, viewModel::onStateChanged, R.string.pstk_card_payment_address_state_label, null)
        AddressField(
            viewModel.zipCode, viewModel::onZipCodeChanged,
            if (isUs) R.string.pstk_card_payment_address_zipcode_label else R.string.pstk_card_payment_address_postal_code_label,
            R.string.pstk_card_payment_address_zipcode_placeholder
        )
    }
}

/**
 * One single-line address field. label is a string resource id, and a null placeholder leaves the
 * field with no placeholder at all.
 */
@Composable
private fun AddressField(value: String, onValueChange: (String) -> Unit, label: Int, placeholder: Int?) {
    StackTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(stringResource(label)) },
        placeholder = placeholder?.let { { Text(stringResource(it)) } },
        singleLine = true
    )
}

internal class AddressViewModel(chargeApi: CardChargeApi, transactionData: AccessCodeData) :
    ChargeStepViewModel(chargeApi, transactionData) {

    /**
     * The fields hold the raw text, so the inputs show exactly what was typed. Trimming happens
     * only when the address is sent.
     */
    var street by mutableStateOf("")
        private set
    var city by mutableStateOf("")
        private set
    var state by mutableStateOf("")
        private set
    var zipCode by mutableStateOf("")
        private set

    /**
     * A field holding only spaces counts as blank, so "  " blocks submission.
     */
    val isComplete: Boolean
        get() = listOf(street, city, state, zipCode).none(String::isBlank)

    fun onStreetChanged(value: String) { street = value }

    fun onCityChanged(value: String) { city = value }

    fun onStateChanged(value: String) { state = value }

    fun onZipCodeChanged(value: String) { zipCode = value }

    /**
     * isComplete is checked again, so a direct call with an incomplete address sends nothing. For
     * example, " 12 Main St " reaches the server as "12 Main St".
     */
    fun submit(onChargeResult: (Result<Charge>) -> Unit) {
        if (isComplete) send(onChargeResult) { chargeApi.submitAddress(accessCode, street.trim(), city.trim(), state.trim(), zipCode.trim()) }
    }
}
