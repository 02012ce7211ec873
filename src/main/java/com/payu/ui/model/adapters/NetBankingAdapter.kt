/*
 * Every setter and every bank tap ends in updateRows, which rebuilds the flat rows list from the
 * stored sections, banks and offers and redraws the whole list. Each row object decides its own
 * view type and binding. The search text lives in query, and the chosen bank lives in selected.
 * The chosen bank is compared by identity, so a bank list rebuilt from new objects drops the
 * selection. Selecting also sets InternalConfig.isPaymentOptionSelected and calls the listeners,
 * which keep the applied offer in step with the chosen bank.
 */
package com.payu.ui.model.adapters

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.EMIOption
import com.payu.base.models.InternalConfig
import com.payu.base.models.OfferInfo
import com.payu.base.models.PaymentFlowState
import com.payu.base.models.PaymentOption
import com.payu.base.models.PaymentState
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.listeners.OnBankAdapterListener
import com.payu.ui.model.listeners.OnNetBankingAdapterListener
import com.payu.ui.model.listeners.OnOfferDetailsListener
import com.payu.ui.model.listeners.ValidateOfferResultListener
import com.payu.ui.model.models.AdapterViewSections
import com.payu.ui.model.utils.Utils
import com.payu.ui.model.utils.ViewUtils

// A bank list: its sections (search, applied offer, add new / currency card, summary, top banks),
// then the "all banks" header and the banks the search leaves, or the offers to choose from.
// Tapping a bank selects it and shows its pay button; an EMI entry that is no bank opens its list.
class NetBankingAdapter(
    private val paymentState: PaymentState?,
    private val bankListener: OnBankAdapterListener,
    private val offerDetailsListener: OnOfferDetailsListener,
    private val netBankingListener: OnNetBankingAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One plain holder serves every row type; binding looks up the child views by id each time.
     */
    private class Holder(view: View) : RecyclerView.ViewHolder(view)
    /**
     * Marker row for the "all banks" header, shown with view type 5.
     */
    private object AllBanksHeader
    /**
     * An offer row remembers whether it came from the SKU list, which decides the SKU flag and
     * sheet on tap.
     */
    private class OfferRow(val offer: OfferInfo, val isSku: Boolean)

    /**
     * Sections are kept in insertion order, and updateRows sorts them by order. That same order
     * value is the view type, so it picks the layout: 0 search, 1 offer, 2 add new, 3 summary, 4
     * top banks.
     */
    private val sections = ArrayList<AdapterViewSections>()
    private var banks = ArrayList<PaymentOption>()
    private var offers = ArrayList<OfferInfo>()
    private var skuOffers = ArrayList<OfferInfo>()
    private var allBanksText: String? = null
    /**
     * The search text as typed; matching trims it and ignores case.
     */
    private var query = ""
    /**
     * The chosen bank, matched by identity with ===; null when no bank is chosen.
     */
    private var selected: PaymentOption? = null
    /**
     * Top banks show only while this is on and the search is blank.
     */
    private var displayTopBanks = true
    private var hideSearchView = false
    private var showTezOmniView = false
    private var showOfferViewInUpiCollect = false
    /**
     * The flat list on screen, rebuilt only by updateRows; adapter positions index into it.
     */
    private var rows = listOf<Any>()

    /**
     * Substring match on the bank name: query " ex " matches "Example Bank". A blank query trims
     * to "", which every name contains, so every bank is kept.
     */
    private fun shownBanks() = banks.filter { it.bankName.contains(query.trim(), ignoreCase = true) }

    private fun updateRows() {
        val list = ArrayList<Any>()
        // The search and top-banks sections are skipped here rather than removed, so turning their
        // flags back on brings them back.
        sections.sortedBy { it.order }.forEach { section ->
            when (section) {
                is AdapterViewSections.SearchSection -> if (!hideSearchView) list.add(section)
                is AdapterViewSections.TopBanks -> if (displayTopBanks && query.isBlank()) list.add(section)
                else -> list.add(section)
            }
        }
        val shown = shownBanks()
        // The header appears only when its text has been set and at least one bank survives the
        // search, so an empty search result shows no header.
        if (shown.isNotEmpty() && allBanksText != null) list.add(AllBanksHeader)
        list.addAll(shown)
        // Offers come after the banks, with plain offers before SKU offers.
        offers.forEach { list.add(OfferRow(it, false)) }
        skuOffers.forEach { list.add(OfferRow(it, true)) }
        rows = list
        // The whole list is redrawn at once, which rebinds every visible row, the search field
        // included.
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    /**
     * A section's view type is its own order; the header is 5, an offer is 7 and a bank is 6. A
     * section whose order is 3 therefore inflates the summary layout.
     */
    override fun getItemViewType(position: Int) = when (val row = rows[position]) {
        is AdapterViewSections -> row.order
        AllBanksHeader -> 5
        is OfferRow -> 7
        else -> 6
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            0 -> R.layout.payu_nb_search_row
            1 -> R.layout.payu_nb_offer_row
            2 -> R.layout.payu_nb_add_new_row
            3 -> R.layout.payu_nb_summary_row
            4 -> R.layout.payu_nb_top_banks_row
            5 -> R.layout.payu_nb_header_row
            7 -> R.layout.payu_nb_offer_item_row
            else -> R.layout.payu_nb_bank_row
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // The watcher is attached once, when the search holder is created, and stays with that
        // view through recycling. Each edit stores query and rebuilds the rows.
        if (viewType == 0) view.findViewById<EditText>(R.id.search_src_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Binding can call setText, which fires this watcher. Returning when the text
                // already equals query stops a rebind from rebuilding the rows again.
                if (s.toString() == query) return
                query = s.toString()
                updateRows()
            }
        })
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val row = rows[position]) {
            is AdapterViewSections.SearchSection -> view.findViewById<EditText>(R.id.search_src_text).let {
                // The text is written back only when it differs, so the field being typed into
                // keeps its cursor and the watcher sees no change.
                if (it.text.toString() != query) it.setText(query)
            }
            is AdapterViewSections.Offer -> bindOffer(view)
            is AdapterViewSections.AddNewCard -> bindAddNewCard(view, row)
            is AdapterViewSections.Summary -> view.findViewById<TextView>(R.id.tvSummary).text = row.summary
            is AdapterViewSections.TopBanks -> bindTopBanks(view, row)
            AllBanksHeader -> view.findViewById<TextView>(R.id.tvAllBanksHeader).text = allBanksText
            is OfferRow -> bindOfferRow(view, row)
            is PaymentOption -> bindBank(view, row)
        }
    }

    private fun bindOffer(view: View) {
        // The title comes from the user's chosen offer, while the details link follows
        // selectedOfferInfo's SKU flag. The link shows only for a SKU offer.
        val offer = InternalConfig.userSelectedOfferInfo
        view.findViewById<TextView>(R.id.tvNbOfferTitle).text = offer?.title
        view.findViewById<TextView>(R.id.tvNbOfferDetails).apply {
            visibility = if (InternalConfig.selectedOfferInfo?.isSkuOffer == true) View.VISIBLE else View.GONE
            setOnClickListener { offerDetailsListener.showSkuBottomSheet(true) }
        }
        // removeOffers runs before updateOffer, so the offer view is refreshed after the offer is
        // cleared.
        view.findViewById<TextView>(R.id.tvNbRemoveOffer).setOnClickListener {
            offerDetailsListener.removeOffers()
            offerDetailsListener.updateOffer()
        }
    }

    private fun bindAddNewCard(view: View, card: AdapterViewSections.AddNewCard) {
        view.findViewById<TextView>(R.id.tvAddNewTitle).apply {
            text = card.title
            visibility = if (card.showTitle) View.VISIBLE else View.GONE
        }
        view.findViewById<TextView>(R.id.tvAddNewSubTitle).apply {
            text = card.subTitle
            visibility = if (card.showSubTitle) View.VISIBLE else View.GONE
        }
        view.findViewById<ImageView>(R.id.ivAddNewIcon).apply {
            // A card without an icon hides the image, so a recycled view does not show an earlier
            // card's icon.
            card.icon?.let { setImageResource(it) }
            visibility = if (card.icon == null) View.GONE else View.VISIBLE
        }
        view.findViewById<View>(R.id.ivAddNewArrow).visibility = if (card.isHeader) View.GONE else View.VISIBLE
        // The Tez label needs both a clickable card and the adapter's flag. The offer label shows
        // when the card asks for it, or when the card is clickable and the UPI-collect offer flag
        // is on.
        view.findViewById<View>(R.id.tvAddNewTez).visibility =
            if (card.isClickable && showTezOmniView) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.tvAddNewOffer).visibility =
            if (card.showOffer || (card.isClickable && showOfferViewInUpiCollect)) View.VISIBLE else View.GONE
        // A card that is not clickable gets its listener cleared and clickability turned off, so a
        // recycled view does not keep an earlier card's tap.
        view.setOnClickListener(if (card.isClickable) View.OnClickListener { netBankingListener.addNewCard() } else null)
        view.isClickable = card.isClickable
    }

    private fun bindTopBanks(view: View, topBanks: AdapterViewSections.TopBanks) {
        val container = view.findViewById<LinearLayout>(R.id.llTopBanks)
        // Tiles are rebuilt on every bind, because the recycled container may still hold an
        // earlier list's tiles.
        container.removeAllViews()
        topBanks.topBanks.forEach { bank ->
            val tile = LayoutInflater.from(view.context).inflate(R.layout.payu_nb_top_bank_tile, container, false) as TextView
            tile.text = bank.bankName
            // A tile is highlighted when it is the very object in selected, the same test the bank
            // rows use, so a bank shown in both places is marked in both.
            tile.isSelected = bank === selected
            tile.setOnClickListener { onBankClicked(bank) }
            container.addView(tile)
        }
    }

    private fun bindOfferRow(view: View, row: OfferRow) {
        view.findViewById<TextView>(R.id.tvOfferItemTitle).text = row.offer.title
        view.findViewById<TextView>(R.id.tvOfferItemDescription).text = row.offer.description
        // The tap stores the offer as the user's choice first. The SKU flag is then set on
        // whatever selectedOfferInfo holds after updateSelectedOfferForUserSelected, and it is
        // skipped when that is null. A SKU offer also opens the SKU sheet.
        view.setOnClickListener {
            InternalConfig.userSelectedOfferInfo = row.offer
            offerDetailsListener.updateSelectedOfferForUserSelected()
            InternalConfig.selectedOfferInfo?.isSkuOffer = row.isSku
            offerDetailsListener.showChangeOfferView(true, row.offer.isAutoApply)
            offerDetailsListener.updateOffer()
            if (row.isSku) offerDetailsListener.showSkuBottomSheet(true)
        }
    }

    private fun bindBank(view: View, bank: PaymentOption) {
        val context = view.context
        view.findViewById<TextView>(R.id.tvBankName).text = bank.bankName
        view.findViewById<View>(R.id.tvBankOffer).visibility = if (isOfferApplicable(bank)) View.VISIBLE else View.GONE
        // Only the selected row shows its pay button. The amount on the button comes from
        // ViewUtils.getToolbar with this bank's additional charge, the same amount pay passes on.
        view.isSelected = bank === selected
        view.findViewById<Button>(R.id.btnBankPay).apply {
            visibility = if (bank === selected) View.VISIBLE else View.GONE
            text = context.getString(R.string.payu_pay_amount, ViewUtils.getToolbar(context, bank.additionalCharge).amount)
            setOnClickListener { pay(context, bank) }
        }
        view.setOnClickListener { onBankClicked(bank) }
    }

    private fun isOfferApplicable(option: PaymentOption): Boolean {
        // An otherParams that is not a HashMap becomes null before the lookups.
        val otherParams = option.otherParams as? HashMap<*, *>
        // The offer category comes from the bank's pg value; when that yields none, the payment
        // type's enum name is used. No user-chosen offer means false.
        val category = Utils.getCategoryForOffer(Utils.getValueFromPaymentOption("pg", otherParams) as String?)
            ?: option.paymentType?.name
        return InternalConfig.userSelectedOfferInfo
            ?.isApplicable(category, Utils.getValueFromPaymentOption("bankCode", otherParams) as String?) == true
    }

    private fun onBankClicked(bank: PaymentOption) {
        // The focused view is captured before focus is cleared, so the keyboard can be hidden for
        // that view in the clearFocus callback.
        val focused = bankListener.getCurrentFocus()
        bankListener.clearFocus {
            focused?.let {
                (it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
        // Returns before updateRows, so the current selection and rows are left as they were.
        if (bank is EMIOption && !bank.isBankOption) {
            bankListener.emiSelected(bank, false)
            return
        }
        // Tapping the selected bank again deselects it and drops the offer; tapping any other bank
        // switches the selection to it.
        if (bank === selected) {
            selected = null
            InternalConfig.isPaymentOptionSelected = false
            bankListener.itemUnSelected()
            offerDetailsListener.removeOffer()
        } else {
            selected = bank
            InternalConfig.isPaymentOptionSelected = true
            // With an offer chosen, the bank is validated. The answer only redraws the list, and
            // only while the activity is alive, since the answer may come after the screen is
            // gone.
            if (InternalConfig.userSelectedOfferInfo != null) {
                bankListener.validateOffer(bank, object : ValidateOfferResultListener {
                    override fun onValidateOfferResponse(isOfferValid: Boolean) {
                        if (bankListener.isActivityAlive()) notifyDataSetChanged()
                    }
                })
            }
            // itemSelected gets offer applicability as it stands now, before validation answers.
            bankListener.itemSelected(bank, isOfferApplicable(bank))
        }
        // Both branches end in a rebuild, so the highlight and pay button follow the new
        // selection.
        updateRows()
    }

    // An EMI bank pays through its screen (emiSelected); any other bank pays here
    private fun pay(context: Context, bank: PaymentOption) {
        // Without a connection, a snackbar is shown and nothing is started.
        if (!ViewUtils.isInternetAvailable(context)) {
            bankListener.showSnackBar(context.getString(R.string.payu_no_internet_connection), R.drawable.payu_no_internet, null)
            return
        }
        if (bank is EMIOption) {
            bankListener.emiSelected(bank, true)
            return
        }
        // The adapter's payment state goes into a fresh PaymentFlowState to build the payment
        // model, sent with the same toolbar amount the button showed.
        val paymentFlowState = PaymentFlowState()
        paymentFlowState.setPaymentState(paymentState)
        SdkUiInitializer.apiLayer?.updatePaymentState(
            Utils.getPaymentModel(bank, paymentFlowState),
            ViewUtils.getToolbar(context, bank.additionalCharge)
        )
        bankListener.hideBottomSheet()
    }

    fun setAllBanksText(text: String) {
        allBanksText = text
        updateRows()
    }

    fun setBankListData(list: ArrayList<*>) {
        // Entries that are not PaymentOption are dropped.
        banks = ArrayList(list.filterIsInstance<PaymentOption>())
        // The selection survives only if that very object is in the new list; otherwise it is
        // cleared.
        if (selected != null && banks.none { it === selected }) selected = null
        updateRows()
    }

    fun setOfferListData(list: ArrayList<*>) {
        // Entries that are not OfferInfo are dropped.
        offers = ArrayList(list.filterIsInstance<OfferInfo>())
        updateRows()
    }

    fun setSkuOfferListData(list: ArrayList<*>) {
        // Entries that are not OfferInfo are dropped.
        skuOffers = ArrayList(list.filterIsInstance<OfferInfo>())
        updateRows()
    }

    fun addSection(section: AdapterViewSections) {
        sections.add(section)
        updateRows()
    }

    fun removeSections(section: AdapterViewSections) {
        // Removes the first stored section equal to the given one.
        sections.remove(section)
        updateRows()
    }

    fun updateTopBanks(topBanks: AdapterViewSections.TopBanks) {
        // Any earlier top-banks section is removed first, so this call leaves exactly one.
        sections.removeAll { it is AdapterViewSections.TopBanks }
        addSection(topBanks)
    }

    /**
     * Empties the bank list and the selection; sections and offers stay.
     */
    fun setClearBankAdapter() {
        banks = ArrayList()
        selected = null
        updateRows()
    }

    // The offer changed: the offer tags of the banks are redrawn
    fun setOfferUpdated(isUpdated: Boolean) {
        // false leaves the rows as they are.
        if (isUpdated) updateRows()
    }

    fun setResetBankSelection() {
        selected = null
        updateRows()
    }

    /**
     * Each flag setter rebuilds the rows, so the change shows at once.
     */
    fun setDisplayTopBanks(display: Boolean) {
        displayTopBanks = display
        updateRows()
    }

    fun setHideSearchView(hide: Boolean) {
        hideSearchView = hide
        updateRows()
    }

    fun setShowTezOmniView(show: Boolean) {
        showTezOmniView = show
        updateRows()
    }

    fun setShowOfferViewInUPICollect(show: Boolean) {
        showOfferViewInUpiCollect = show
        updateRows()
    }
}
