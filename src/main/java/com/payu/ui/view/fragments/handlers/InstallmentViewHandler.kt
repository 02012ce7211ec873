/*
 * Binds the EMI installment (tenure) selector views and keeps them in step with an EmiViewModel.
 * bindViews looks up the views and attaches this handler as click and focus listener; initialize
 * then subscribes to the model's LiveData so each change updates text, title, badge, error and
 * enabled or dimmed state. A click asks the model to open the tenure bottom sheet, and focus
 * changes go back into tenureFocus, whose observer recolors the container stroke. Every view
 * access is null-safe, so updates that arrive before bindViews change nothing.
 */
package com.payu.ui.view.fragments.handlers

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.viewmodel.EmiViewModel

class InstallmentViewHandler(
    val activity: FragmentActivity
) : View.OnClickListener, View.OnFocusChangeListener {
    /**
     * View references stay null until bindViews assigns them.
     */
    var installmentText: TextView? = null
    var primaryLabel: TextView? = null
    var titleText: TextView? = null
    var tenureContainer: ConstraintLayout? = null
    var inputContainer: ConstraintLayout? = null
    var dimmableText: TextView? = null
    var viewModel: EmiViewModel? = null

    var badgeView: TextView? = null

    var errorText: TextView? = null

    fun bindViews(view: View, viewModel: EmiViewModel?) {
        this.viewModel = viewModel
        installmentText = view.findViewById(R.id.tvEmiInstallment)
        primaryLabel = view.findViewById(R.id.tvEmiInstallmentLabel)
        titleText = view.findViewById(R.id.tvEmiInstallmentTitle)
        tenureContainer = view.findViewById(R.id.clEmiInstallment)
        inputContainer = view.findViewById(R.id.clEmiInstallmentInput)
        dimmableText = view.findViewById(R.id.tvEmiInstallmentHint)
        badgeView = view.findViewById(R.id.tvEmiOfferBadge)
        errorText = view.findViewById(R.id.tvEmiInstallmentError)
        tenureContainer?.setOnClickListener(this)
        tenureContainer?.onFocusChangeListener = this
    }

    /**
     * Dimming fades three views to 0.5 alpha, swaps the container background and hides the title;
     * undimming restores full alpha but shows the title only while showTenureTitle is true, and
     * leaves the background as it is.
     */
    fun setDimmed(dim: Boolean) {
        if (dim) {
            dimmableText?.alpha = 0.5f
            tenureContainer?.alpha = 0.5f
            installmentText?.alpha = 0.5f
            tenureContainer?.setBackgroundResource(R.drawable.payu_rounded_corner_image_for_edittext)
            titleText?.visibility = View.GONE
        } else {
            dimmableText?.alpha = 1f
            tenureContainer?.alpha = 1f
            installmentText?.alpha = 1f
            if (viewModel?.showTenureTitle?.value == true) titleText?.visibility = View.VISIBLE
            // Resource lookups are skipped once the activity is finishing or destroyed.
            if (!activity.isFinishing && !activity.isDestroyed) {
                // Only the placeholder prompt is grayed, matched case-sensitively: text "Please
                // select installment" containing the prompt string gets the gray color, while a
                // chosen tenure keeps its own color.
                if (installmentText?.text?.contains(
                        activity.getString(R.string.payu_select_installment), false
                    ) == true
                ) {
                    installmentText?.setTextColor(
                        ContextCompat.getColor(
                            activity, R.color.payu_color_8f9dbd
                        )
                    )
                }
            }
        }
    }

    /**
     * Requesting focus first can report true to tenureFocus through onFocusChange; the layout is
     * set before showBottomSheet so the sheet knows what to inflate.
     */
    override fun onClick(v: View) {
        tenureContainer?.requestFocus()
        this.viewModel?.bottomSheetLayout?.value = R.layout.layout_emi_tenure
        this.viewModel?.showBottomSheet()
    }

    /**
     * The observer registered in initialize turns this value into the stroke color.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        this.viewModel?.tenureFocus?.value = hasFocus
    }

    /**
     * Observers follow the owner's lifecycle and receive the model's current value when they
     * become active.
     */
    fun initialize(emiViewModel: EmiViewModel, context: Context, owner: LifecycleOwner) {
        emiViewModel.tenureDisabled?.observe(owner) { this.toggleInputs(it) }

        emiViewModel.tenureFocus?.observe(owner) { isFocus ->
            this.updateStrokeForFocus(context, isFocus)
        }




        emiViewModel.tenureTitle?.observe(owner) { title ->
            this.setTitle(title)
        }


        emiViewModel.tenureText?.observe(owner) { text ->
            this.setTenureText(text)
        }




        emiViewModel.tenureSubText?.observe(owner) { this.ignoreText(it) }

        emiViewModel.tenureList?.observe(owner) { optionList ->
            this.onOptionsLoaded(
                optionList
            )
        }

        emiViewModel.showTenureTitle?.observe(owner) { visibility ->
            this.setTitleVisibility(visibility)
        }


        emiViewModel.tenureText?.observe(owner) { hint ->
            this.setTenureText(hint)
        }

        emiViewModel.tenureTitle?.observe(owner) { title ->
            this.setTitle(title)
        }




        emiViewModel.tenureDisabled?.observe(owner) { isDisable ->
            this.toggleInputs(isDisable)

        }

        emiViewModel.showBadge?.observe(owner) { visible ->
            this.updateBadgeVisibility(context, visible)
        }


        emiViewModel.tenureError?.observe(owner) { errorMsg ->
            this.setErrorText(errorMsg)
        }

    }

    /**
     * A focused container takes the configured primary color, with one_payu_colorPrimary also
     * supplied, and dark text; otherwise updateStrokeColor gets only the context and container.
     */
    private fun updateStrokeForFocus(context: Context, isFocused: Boolean) {
        if (isFocused) {
            ViewUtils.updateStrokeColor(
                context, tenureContainer, SdkUiInitializer.apiLayer?.config?.primaryColor,
                R.color.one_payu_colorPrimary
            )
            installmentText?.setTextColor(ContextCompat.getColor(context, R.color.payu_color_0d1b2e))
            primaryLabel?.setTextColor(ContextCompat.getColor(context, R.color.payu_color_0d1b2e))
            inputContainer?.requestFocus()
        } else {
            ViewUtils.updateStrokeColor(context, tenureContainer)
        }
    }


    // The value is observed but not shown by this handler.
    private fun ignoreText(unused: String?) {
    }

    /**
     * The list contents are not read; any load simply undims the selector.
     */
    private fun onOptionsLoaded(tenureList: ArrayList<*>) {
        setDimmed(false)
    }

    private fun setTitle(title: String?) {
        titleText?.text = title
    }

    private fun setTitleVisibility(visible: Boolean) {
        if (visible) {
            titleText?.visibility = View.VISIBLE
        } else {
            titleText?.visibility = View.GONE
        }
    }

    private fun setTenureText(text: String?) {
        installmentText?.text = text
    }

    /**
     * Enabled state is the inverse of the flag, and dimming follows it: isDisabled true disables
     * all three views and fades them to 0.5.
     */
    private fun toggleInputs(isDisabled: Boolean) {
        installmentText?.isEnabled = !isDisabled
        primaryLabel?.isEnabled = !isDisabled
        tenureContainer?.isEnabled = !isDisabled
        setDimmed(isDisabled)
    }

    /**
     * A visible badge is also tinted with the configured primary color, with one_payu_colorPrimary
     * supplied alongside.
     */
    private fun updateBadgeVisibility(context: Context, visible: Boolean) {
        if (visible) {
            badgeView?.visibility = View.VISIBLE
            ViewUtils.updateBackgroundColor(
                context, badgeView,
                SdkUiInitializer.apiLayer?.config?.primaryColor, R.color.one_payu_colorPrimary
            )
        } else {
            badgeView?.visibility = View.GONE
        }
    }

    /**
     * Only null hides the error; an empty string still shows an empty, visible error view.
     */
    private fun setErrorText(error: String?) {
        if (error != null) {
            errorText?.text = error
            errorText?.visibility = View.VISIBLE
        } else {
            errorText?.visibility = View.GONE
        }
    }

}
