/*
 * Builds a bank-list screen's state from an argument map. When "offersList" holds offers, the
 * screen shows those offers, as SKU offers if "isSkuOffer" is true, and hides search and the
 * header. Otherwise, for a known payment type, it copies "allBanksList", picks the header text and
 * the UPI, currency, favourites and search flags, and publishes the list through setBankList. The
 * chosen offer lives in the shared InternalConfig: userSelectedOfferInfo drives filtering and
 * ordering, and validateOffer's answer comes back through onValidateOfferResponse into
 * selectedOfferInfo. Event wrappers make each offer outcome one-shot for the view.
 */
package com.payu.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.payu.base.listeners.OnValidateOfferListener
import com.payu.base.models.InternalConfig
import com.payu.base.models.OfferInfo
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentState
import com.payu.base.models.PaymentType
import com.payu.base.models.SelectedOfferInfo
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.Utils

// A bank list's state, from the screen's arguments: the banks (wallets, EMI options, UPI apps or
// currencies) of a payment type, kept to those the chosen offer covers, or the offers to choose from
class NetBankingViewModel(application: Application, arguments: Map<String, Any?>) : AndroidViewModel(application),
    OnValidateOfferListener {

    /**
     * A missing or wrongly typed argument gives null; with no offers and no payment type, init
     * publishes no list at all.
     */
    private val paymentType = arguments["paymentType"] as? PaymentType
    private val paymentState = arguments["paymentState"] as? PaymentState

    val resetBankSelection = MutableLiveData<Boolean>()
    val displayMessage = MutableLiveData<String?>()
    val displayAddNewCard = MutableLiveData<Boolean>()
    val showTezCollectView = MutableLiveData<Boolean>()
    val showOfferView = MutableLiveData<Boolean>()
    val displayCurrencyCard = MutableLiveData<Boolean>()
    val bankList = MutableLiveData<ArrayList<*>?>()
    val offerList = MutableLiveData<ArrayList<*>?>()
    val skuOfferList = MutableLiveData<ArrayList<*>?>()
    val hideSearchView = MutableLiveData<Boolean>()
    val _hideBankHeaderText = MutableLiveData<Boolean>()
    val _showSummaryData = MutableLiveData<String?>()
    val displayFavoriteBanks = MutableLiveData<Boolean>()
    val offerCheckLive = MutableLiveData<Event<Boolean>>()
    val offerValidation = MutableLiveData<Event<Boolean>>()
    val removeOfferFromList = MutableLiveData<Boolean>()
    val offerResult = MutableLiveData<Pair<Event<Boolean>, String?>>()
    val offerProgress = MutableLiveData<Boolean>()
    val offerProgressEvent = MutableLiveData<Event<Boolean>>()

    // The whole list of the payment type, as given
    var allBanks: ArrayList<PaymentOption>? = null
    /**
     * Set by the view from the user's pick; validateOffer does nothing while it is null.
     */
    var selectedBank: PaymentOption? = null

    // A flow that still asks for the user's number or UPI id is one level deeper
    val contactDetails: Boolean = paymentState != null

    /**
     * The offer branch takes priority: when offers are given, paymentType is ignored and allBanks
     * stays null, so setBankList later returns without publishing anything.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        val offers = arguments["offersList"] as? ArrayList<OfferInfo>
        if (!offers.isNullOrEmpty()) {
            if (arguments["isSkuOffer"] == true) skuOfferList.value = offers else offerList.value = offers
            hideSearchView.value = true
            _hideBankHeaderText.value = true
        } else if (paymentType != null) {
            @Suppress("UNCHECKED_CAST")
            allBanks = ArrayList(arguments["allBanksList"] as? ArrayList<PaymentOption> ?: arrayListOf())
            val context = getApplication<Application>()
            displayMessage.value = context.getString(
                when (paymentType) {
                    PaymentType.WALLET -> R.string.payu_all_wallets
                    PaymentType.EMI -> R.string.payu_all_emi_options
                    PaymentType.UPI -> R.string.payu_other_upi_apps
                    PaymentType.CARD -> R.string.payu_all_currencies
                    else -> R.string.payu_all_banks
                }
            )
            // A card's currency list (shown only there: its "false" would take the add-new card away)
            if (paymentType == PaymentType.CARD) displayCurrencyCard.value = true
            // Not null here, since it was assigned just above.
            val all = allBanks!!
            if (paymentType == PaymentType.UPI) {
                // The add-new entry shows when either a "UPI" or a "TEZOMNI" option is present;
                // the collect view shows only for "TEZOMNI".
                displayAddNewCard.value = Utils.isPaymentOptionAvailable(all, "UPI") || Utils.isPaymentOptionAvailable(all, "TEZOMNI")
                showTezCollectView.value = Utils.isPaymentOptionAvailable(all, "TEZOMNI")
                showOfferView.value = InternalConfig.userSelectedOfferInfo?.paymentCategories?.containsKey(PaymentType.UPI.name) == true
            }
            displayFavoriteBanks.value = paymentType == PaymentType.NB
            // Only net banking, wallet and EMI lists get search and the header text; both hide
            // flags are the inverse of this.
            val searchable = paymentType in listOf(PaymentType.NB, PaymentType.WALLET, PaymentType.EMI)
            hideSearchView.value = !searchable
            _hideBankHeaderText.value = !searchable
            // Only when the chosen offer covers this type; the text joins the non-null title and
            // description with ": ", so a title "10% off" with no description gives just "10%
            // off".
            InternalConfig.userSelectedOfferInfo?.takeIf { it.paymentCategories.containsKey(paymentType.name) }?.let {
                _showSummaryData.value = listOfNotNull(it.title, it.description).joinToString(": ")
            }
            setBankList(paymentType)
        }
    }

    private fun bankCode(option: PaymentOption) =
        Utils.getValueFromPaymentOption("bankCode", option.otherParams as? HashMap<*, *>) as String?

    private fun isCovered(offer: OfferInfo, option: PaymentOption, type: PaymentType) =
        offer.isApplicable(type.name, bankCode(option))

    // The options the chosen offer covers, or all when it covers none here (then the offer goes)
    fun setBankList(paymentType: PaymentType) {
        val all = allBanks ?: return
        val offer = InternalConfig.userSelectedOfferInfo
        // Clears any summary once no offer is chosen; with an offer, the summary set in init is
        // left alone.
        if (offer == null) _showSummaryData.value = null
        var list = all
        // An offer that does not cover this type leaves the full list; e.g. for an NB offer and
        // three banks of which one is covered, the list is that one bank, and with none covered
        // the offer is flagged for removal and all three stay.
        if (offer != null && offer.paymentCategories.containsKey(paymentType.name)) {
            val covered = ArrayList(all.filter { isCovered(offer, it, paymentType) })
            if (covered.isEmpty()) removeOfferFromList.value = true else list = covered
        }
        // Utils receives the same list the view gets.
        Utils.setBankList(list)
        bankList.value = list
    }

    fun refreshBankList(paymentType: PaymentType) {
        // Tells the view to drop its current pick before the list may change under it.
        resetBankSelection.value = true
        setBankList(paymentType)
    }

    // The options the chosen offer covers first
    fun updateList(list: ArrayList<PaymentOption>): ArrayList<PaymentOption> {
        val offer = InternalConfig.userSelectedOfferInfo ?: return list
        val type = paymentType ?: return list
        // sortedBy is stable, so covered options come first in their original order and the rest
        // follow; e.g. [A, B*, C, D*] becomes [B*, D*, A, C].
        return ArrayList(list.sortedBy { if (isCovered(offer, it, type)) 0 else 1 })
    }

    fun hideBankHeaderText(hide: Boolean) {
        _hideBankHeaderText.value = hide
    }

    // Nothing to list: a UPI list still offers paying by UPI id or number, any other says so
    fun performAutoSelectAndAddCard() {
        // Search is hidden even when allBanks is null and nothing else happens.
        hideSearchView.value = true
        val all = allBanks ?: return
        if (paymentType == PaymentType.UPI && Utils.getUpiCollectPaymentOption(all) != null) {
            displayAddNewCard.value = true
        } else {
            displayMessage.value = getApplication<Application>().getString(R.string.payu_no_options_available)
        }
    }

    fun validateOffer() {
        val option = selectedBank ?: return
        val otherParams = option.otherParams as? HashMap<*, *>
        // The category comes from the "pg" parameter through Utils.getCategoryForOffer, falling
        // back to the option's payment type name.
        val category = Utils.getCategoryForOffer(Utils.getValueFromPaymentOption("pg", otherParams) as String?)
            ?: option.paymentType?.name
        val apiLayer = SdkUiInitializer.apiLayer
        // With no category or no API layer, this counts as a failed validation at once, so the
        // view still gets offerResult and offerCheckLive false.
        if (category == null || apiLayer == null) {
            onValidateOfferResponse(null)
            return
        }
        offerProgressEvent.value = Event(true)
        // This view model is the listener; the answer arrives in onValidateOfferResponse, which
        // turns progress off through offerProgress.
        apiLayer.validateOfferDetails(category, null, bankCode(option), null, this)
    }

    override fun onValidateOfferResponse(selectedOfferInfo: SelectedOfferInfo?) {
        offerProgress.value = false
        // The answer is stored globally even when it is null or invalid, replacing any earlier
        // one.
        InternalConfig.selectedOfferInfo = selectedOfferInfo
        // A valid offer raises both events as true; otherwise the failure reason, which may be
        // null, goes out with offerCheckLive false.
        if (selectedOfferInfo?.isValid == true) {
            offerValidation.value = Event(true)
            offerCheckLive.value = Event(true)
        } else {
            offerResult.value = Pair(Event(true), selectedOfferInfo?.failureReason)
            offerCheckLive.value = Event(false)
        }
    }
}
