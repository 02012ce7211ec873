/*
 * Builds the card entry screen. Two formatters feed the typed card number and expiry to the
 * EmiViewModel through onTextUpdated, and the view model answers with the scheme icon, the errors
 * and the validity flag that enables pay. A tenure list is built from the card EMI options held in
 * the activity-shared PaymentOptionsViewModel. Picking a tenure fills the selected-tenure text and
 * fades the list out. Pay sends the shared model's selected option to payByCard, throttled by
 * MultipleClickHandler.
 */
package com.payu.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.EMIOption
import com.payu.base.models.PaymentState
import com.payu.base.models.PaymentType
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.adapters.EmiTenuresAdapter
import com.payu.ui.model.utils.MultipleClickHandler
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.view.CardInputFormatter
import com.payu.ui.viewmodel.EmiViewModel
import com.payu.ui.viewmodel.PaymentOptionsViewModel
import com.payu.ui.viewmodel.ViewModelFactory

// The card screen: card number and expiry, the card's issuer image, the card EMI tenures of the
// checkout (a picked one folds the list away) and pay
class CardsFragment : Fragment(), CardTextListener {

    var emiViewModel: EmiViewModel? = null
    var imageView: ImageView? = null
    var hideLayout: View? = null
    /**
     * Set true when the fade-out starts, and never cleared in this class. While it is true,
     * further tenure picks don't restart the animation.
     */
    var isAnimating = false
    private var sharedViewModel: PaymentOptionsViewModel? = null
    private var payButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.payu_fragment_cards, container, false)
        sharedViewModel = ViewModelProvider(requireActivity())[PaymentOptionsViewModel::class.java]
        // Scoped to this fragment, unlike the activity-scoped shared model, so the card number,
        // expiry and picked tenure live only as long as this fragment.
        emiViewModel = ViewModelProvider(this, ViewModelFactory(requireActivity().application))[EmiViewModel::class.java]
        val cardNumber = view.findViewById<EditText>(R.id.et_add_card)
        val expiry = view.findViewById<EditText>(R.id.etExpiry)
        // Both formatters report back to this fragment, which tells the two fields apart by view
        // id in onTextUpdated.
        cardNumber.addTextChangedListener(CardInputFormatter(cardNumber, 5, ' ', this))
        expiry.addTextChangedListener(CardInputFormatter(expiry, 3, '/', this))
        imageView = view.findViewById(R.id.ivCardIcon)
        hideLayout = view.findViewById(R.id.llCardEmiTenures)
        payButton = view.findViewById(R.id.btnPay)
        ViewUtils.updateBackgroundColor(requireContext(), payButton, SdkUiInitializer.apiLayer?.config?.primaryColor, R.color.one_payu_colorPrimary)
        // Starts disabled. Only isValidated turning true enables it.
        ViewUtils.disableView(payButton)
        payButton?.setOnClickListener {
            // The check is app-wide: any click accepted anywhere in the last second drops this
            // one, so a burst of taps starts one payment.
            if (MultipleClickHandler.isSafeOnClickListener()) {
                ViewUtils.hideSoftKeyboard(activity)
                // The shared model's selected option is only the template for a plain card
                // payment. payByCard pays with the picked EMI tenure instead when there is one.
                emiViewModel?.payByCard(sharedViewModel?.selectedPaymentOption)
            }
        }

        // The card tenures of the checkout's EMI options; cardless ones need no card
        val cardEmiOptions = sharedViewModel?.paymentModes?.value.orEmpty()
            .filter { it.type == PaymentType.EMI }
            .flatMap { it.optionDetail.orEmpty() }
            .filter { it is EMIOption && it.paymentState != PaymentState.MobilePanTenureEligibility }
        // With no card tenures the section is hidden at once, which also stops the selected-tenure
        // observer from ever starting the fade.
        if (cardEmiOptions.isEmpty()) hideLayout?.visibility = View.GONE
        view.findViewById<RecyclerView>(R.id.rvEmiTenures).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = EmiTenuresAdapter(ArrayList(cardEmiOptions), EmiOptionSelectedHandler(this@CardsFragment))
        }
        observeViewModel(view)
        return view
    }

    private fun observeViewModel(view: View) {
        val imageListener = ImageGeneratedListener(this)
        val cardError = view.findViewById<TextView>(R.id.tvCardError)
        val expiryError = view.findViewById<TextView>(R.id.tvExpiryError)
        val selectedEmi = view.findViewById<TextView>(R.id.tvSelectedEmi)
        emiViewModel?.cardIcon?.observe(viewLifecycleOwner) { imageListener.onImageGenerated(it) }
        emiViewModel?.cardError?.observe(viewLifecycleOwner) { showError(cardError, it) }
        emiViewModel?.expiryError?.observe(viewLifecycleOwner) { showError(expiryError, it) }
        emiViewModel?.isValidated?.observe(viewLifecycleOwner) {
            if (it) ViewUtils.enableView(payButton) else ViewUtils.disableView(payButton)
        }
        emiViewModel?.selectedEmiOptionData?.observe(viewLifecycleOwner) { option ->
            if (option == null || hideLayout?.visibility != View.VISIBLE || isAnimating) return@observe
            // selectEmiOption sets tenureText before selectedEmiOptionData, so this already reads
            // the picked tenure's text.
            selectedEmi.text = emiViewModel?.tenureText?.value
            selectedEmi.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_out)
            animation.setAnimationListener(LayoutHideAnimationListener(this))
            isAnimating = true
            hideLayout?.startAnimation(animation)
        }
    }

    private fun showError(errorView: TextView, error: String?) {
        errorView.text = error
        // Null hides the error view. Any string shows it, including an empty one.
        errorView.visibility = if (error == null) View.GONE else View.VISIBLE
    }

    /**
     * Each update revalidates one field, and isValidated combines both, so pay is enabled only
     * while the number and the expiry both pass.
     */
    override fun onTextUpdated(text: String, fieldId: Int) {
        when (fieldId) {
            R.id.et_add_card -> emiViewModel?.onCardNumberChanged(text)
            R.id.etExpiry -> emiViewModel?.onExpiryChanged(text)
        }
    }
}
