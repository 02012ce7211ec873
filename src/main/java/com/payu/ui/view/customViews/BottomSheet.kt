/*
 * A dialog sheet is configured through its nested Builder and then shown. The builder writes
 * straight into the sheet's fields, and refresh copies every field into the views whenever a view
 * exists. Proceed reads the trimmed input and lets the proceed listener veto it; otherwise it runs
 * onProceedClick and dismisses. Offer validation results return through the two result interfaces,
 * which set the offer text. Fields set before the view exists appear at onViewCreated's refresh;
 * later changes need a setter that calls refresh.
 */
package com.payu.ui.view.customViews

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.payu.base.models.InternalConfig
import com.payu.base.models.PaymentOption
import com.payu.ui.R
import com.payu.ui.model.listeners.BottomSheetValidateApiListener
import com.payu.ui.model.listeners.BottomSheetValidateResultListener
import com.payu.ui.model.listeners.OfferApplyListener
import com.payu.ui.model.listeners.OnBottomSheetProceedListener
import com.payu.ui.model.listeners.ValidateOfferResultListener

// The confirm sheet of a payment tile: title, sub title, image, an optional input (a UPI id) or
// number, the offer of the option and proceed
class BottomSheet : BottomSheetDialogFragment(), BottomSheetValidateResultListener, ValidateOfferResultListener {
    /**
     * These are kept from the builder so that show() without arguments can display the sheet. Both
     * are null for a sheet created any other way, and then show() does nothing.
     */
    private var sheetFragmentManager: FragmentManager? = null
    private var sheetTag: String? = null
    var title: String? = null
    var subtitle: String? = null
    var drawable: Drawable? = null
    var imageUrl: String? = null
    var inputHeader: String? = null
    var hint: String? = null
    private var vpaError: String? = null
    var isValid: Boolean = false
    var isProceedEnabled: Boolean = true
    var number: String? = null
    var showCardNumber: Boolean = false
    /**
     * Null or empty hides the offer row; it is filled in from the offer validation result.
     */
    var offerText: String? = null
    /**
     * Returning false from onProceed keeps the sheet open.
     */
    var listener: OnBottomSheetProceedListener? = null
    var onProceedClick: ((View) -> Unit)? = null
    var paymentOption: PaymentOption? = null
    var validateApiListener: BottomSheetValidateApiListener? = null
    var offerApplyListener: OfferApplyListener? = null

    override fun getTheme(): Int = R.style.PayU_BottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.payu_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btnProceed).setOnClickListener { button ->
            val input = view.findViewById<EditText>(R.id.etSheetInput).text?.toString()?.trim()
            // With no listener the call yields null, which is not false, so the sheet proceeds.
            // Only an explicit false stops it.
            if (listener?.onProceed(input, this) == false) return@setOnClickListener
            onProceedClick?.invoke(button)
            dismiss()
        }
        refresh()
        val option = paymentOption
        // Offer validation runs only when an option is set and the user has picked an offer. When
        // offerApplyListener is null, the elvis falls back to validateApiListener.
        if (option != null && InternalConfig.userSelectedOfferInfo != null) {
            offerApplyListener?.validate(option, this) ?: validateApiListener?.validate(option, this)
        }
    }

    /**
     * Unlike the builder's setters of the same name, these redraw at once, so a proceed listener
     * can show an error or a verified state while the sheet stays open.
     */
    fun setVpaError(error: String?) {
        vpaError = error
        refresh()
    }

    fun setValidityState(valid: Boolean) {
        isValid = valid
        refresh()
    }

    fun show() {
        sheetFragmentManager?.let { show(it, sheetTag) }
    }

    /**
     * Both result interfaces end in the same offer text and redraw.
     */
    override fun onValidateResultListener(isValid: Boolean) = onValidateOfferResponse(isValid)

    override fun onValidateOfferResponse(isOfferValid: Boolean) {
        // Without a context the offer text becomes null and the row hides.
        offerText = context?.getString(if (isOfferValid) R.string.payu_offer_applied else R.string.payu_offer_not_applicable_on_this)
        refresh()
    }

    private fun refresh() {
        // Before the view is created, or after it is destroyed, nothing is drawn. The values stay
        // in the fields and appear at the next refresh.
        val view = view ?: return
        view.findViewById<TextView>(R.id.tvSheetTitle).text = title
        view.findViewById<TextView>(R.id.tvSheetSubtitle).showText(subtitle)
        view.findViewById<ImageView>(R.id.ivSheetImage).setImageDrawable(drawable)
        view.findViewById<ImageView>(R.id.ivSheetImage).contentDescription = imageUrl
        view.findViewById<TextView>(R.id.tvInputHeader).showText(inputHeader)
        view.findViewById<EditText>(R.id.etSheetInput).apply {
            // The input field is shown only when a hint is set, so the hint doubles as the switch
            // for the field. An empty hint still shows the field.
            visibility = if (hint == null) View.GONE else View.VISIBLE
            this.hint = this@BottomSheet.hint
        }
        view.findViewById<TextView>(R.id.tvSheetError).showText(vpaError)
        // The number is shown only while showCardNumber is true; otherwise null hides the row.
        view.findViewById<TextView>(R.id.tvSheetNumber).showText(number.takeIf { showCardNumber })
        // The validity row shows the verified text only when isValid is true.
        view.findViewById<TextView>(R.id.tvSheetValidity).showText(if (isValid) getString(R.string.payu_verified) else null)
        view.findViewById<TextView>(R.id.tvSheetOffer).showText(offerText)
        view.findViewById<Button>(R.id.btnProceed).isEnabled = isProceedEnabled
    }

    private fun TextView.showText(value: String?) {
        text = value
        // Null and empty both hide the view, so clearing a value removes its row.
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The builder only stores values, and nothing is drawn before the sheet is shown. build()
     * returns the same instance every time.
     */
    class Builder(fragmentManager: FragmentManager, tag: String) {
        private val sheet = BottomSheet().apply {
            sheetFragmentManager = fragmentManager
            sheetTag = tag
        }

        var isProceedEnabled: Boolean
            get() = sheet.isProceedEnabled
            set(value) { sheet.isProceedEnabled = value }

        /**
         * A missing hint reads back as "", but assigning "" still sets a non-null hint and so
         * shows the input field.
         */
        var hint: String
            get() = sheet.hint ?: ""
            set(value) { sheet.hint = value }

        fun setTitle(title: String?) { sheet.title = title }
        fun setSubtitle(subtitle: String) { sheet.subtitle = subtitle }
        fun setDrawable(drawable: Drawable) { sheet.drawable = drawable }
        fun setImageUrl(imageUrl: String?) { sheet.imageUrl = imageUrl }
        fun setInputHeader(header: String) { sheet.inputHeader = header }
        /**
         * No refresh is needed here, because the sheet has no view until it is shown.
         */
        fun setVpaError(error: String?) { sheet.vpaError = error }
        fun setValidityState(valid: Boolean) { sheet.isValid = valid }
        fun setNumber(number: String) { sheet.number = number }
        fun setShowCardNumber(show: Boolean) { sheet.showCardNumber = show }
        fun setListener(listener: OnBottomSheetProceedListener?) { sheet.listener = listener }
        fun setOnProceedClick(onClick: (View) -> Unit) { sheet.onProceedClick = onClick }
        fun setPaymentOption(paymentOption: PaymentOption?) { sheet.paymentOption = paymentOption }
        fun setValidateApiListener(listener: BottomSheetValidateApiListener) { sheet.validateApiListener = listener }
        fun setOfferApplyListener(listener: OfferApplyListener) { sheet.offerApplyListener = listener }
        fun build(): BottomSheet = sheet
    }
}
