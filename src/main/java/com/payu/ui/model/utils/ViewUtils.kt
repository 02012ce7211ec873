/*
 * Holds UI helpers for the checkout screens and two pieces of shared state, the last snack bar and
 * the progress dialog, each kept so a later call can dismiss it. Colour helpers parse a merchant
 * colour string through parseColor. When it is missing or unparsable they fall back to a resource
 * colour or leave the view alone. Most helpers take nullable views and skip the work for null.
 */
package com.payu.ui.model.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.payu.base.models.PayUToolbar
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer

object ViewUtils {
    private var progressDialog: ProgressDialog? = null
    /**
     * Only the latest snack bar is kept, and that is the one dismissSnackBar removes when
     * NetworkManager sees the connection return.
     */
    private var snackBar: Snackbar? = null

    fun isInternetAvailable(context: Context): Boolean {
        // True only when an active network exists and reports connected; a missing service counts
        // as offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        return manager?.activeNetworkInfo?.isConnected == true
    }

    fun showNetworkError(activity: Activity) {
        showSnackBar(activity.getString(R.string.payu_no_internet_connection), R.drawable.verification, activity,
            R_color = R.color.payu_color_FCE9E9)
    }

    fun showSnackBar(message: String, icon: Int, activity: Activity, R_color: Int) {
        val snackBar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
        snackBar.view.setBackgroundColor(ContextCompat.getColor(activity, R_color))
        // Black text on the given background, with the icon drawn before it; an icon of 0 draws
        // none.
        snackBar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.apply {
            setTextColor(Color.BLACK)
            setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        }
        snackBar.show()
        this.snackBar = snackBar
    }

    // A message on the checkout's own colour
    fun showSnackBar(message: String?, icon: Int?, activity: Activity?) {
        // With no message or activity nothing is shown, and the stored snack bar stays as it was.
        if (message == null || activity == null) return
        showSnackBar(message, icon ?: 0, activity, R.color.payu_color_ffffff)
    }

    fun dismissSnackBar() {
        snackBar?.dismiss()
        snackBar = null
    }

    fun hideSoftKeyboard(activity: Activity?) {
        // Without a focused view there is no window token to hide from, so nothing happens.
        val view = activity?.currentFocus ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    // The toolbar of the payment screen: the amount to pay with the option's additional charge
    fun getToolbar(context: Context, additionalCharge: Double?): PayUToolbar {
        // The total is the parsed amount plus the charge: amount "100" with charge 2.5 gives
        // 102.50, formatted in the default locale. An unparsable amount leaves the total null,
        // while the charge still goes to the toolbar.
        val amount = SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull()
        val total = amount?.let { it + (additionalCharge ?: 0.0) }
        return PayUToolbar(context.getString(R.string.payu_checkout_title), total?.let { "%.2f".format(it) }, additionalCharge)
    }

    fun showProgressDialog(context: Context?) {
        hideProgressDialog()
        // The old dialog is dismissed before the null check, so a null context still hides it.
        if (context == null) return
        @Suppress("DEPRECATION")
        progressDialog = ProgressDialog(context).apply {
            setMessage(context.getString(R.string.payu_please_wait))
            setCancelable(false)
            show()
        }
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    // Colours a view with the merchant's colour, or the default one when it gives none or a bad one
    fun updateBackgroundColor(context: Context, view: View?, color: String?, defaultColor: Int) {
        val parsed = parseColor(color) ?: ContextCompat.getColor(context, defaultColor)
        view?.backgroundTintList = ColorStateList.valueOf(parsed)
    }

    fun updateButtonTextColor(button: Button?, color: String?) {
        // An unparsable colour leaves the text colour unchanged, unlike updateTextColor, which
        // falls back to a default.
        parseColor(color)?.let { button?.setTextColor(it) }
    }

    fun updateTextColor(context: Context, view: TextView?, color: String?, defaultColor: Int) {
        view?.setTextColor(parseColor(color) ?: ContextCompat.getColor(context, defaultColor))
    }

    // The outline of a field: the merchant's colour (or the default one) when focused, else grey
    fun updateStrokeColor(context: Context, view: View?, color: String? = null, defaultColor: Int = R.color.payu_color_8f9dbd) {
        setStroke(context, view, parseColor(color) ?: ContextCompat.getColor(context, defaultColor))
    }

    fun updateStrokeColor(context: Context, view: View?, colorRes: Int) {
        setStroke(context, view, ContextCompat.getColor(context, colorRes))
    }

    private fun setStroke(context: Context, view: View?, color: Int) {
        // Reuses the view's GradientDrawable so its shape and fill stay; any other background is
        // replaced by a blank GradientDrawable.
        val background = view?.background as? GradientDrawable ?: GradientDrawable().also { view?.background = it }
        // The width is one dp in whole pixels, at least 1: density 2.75 gives 2 px and density
        // 0.75 gives 1.
        background.setStroke((context.resources.displayMetrics.density).toInt().coerceAtLeast(1), color)
    }

    fun enableView(view: View?) {
        view?.isEnabled = true
        view?.alpha = 1f
    }

    fun disableView(view: View?) {
        view?.isEnabled = false
        view?.alpha = 0.5f
    }

    fun hideSoftKeyboardFromToken(activity: Activity, view: View?) {
        val token = view?.windowToken ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(token, 0)
    }

    fun showSoftKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun shakeAnimationInView(view: View) {
        // Shakes the view up to 10 px either way, over three cycles in 300 ms.
        view.startAnimation(TranslateAnimation(0f, 10f, 0f, 0f).apply {
            duration = 300
            interpolator = CycleInterpolator(3f)
        })
    }

    fun changeProgressBarColor(progressBar: ProgressBar?, color: String?) {
        parseColor(color)?.let { progressBar?.indeterminateTintList = ColorStateList.valueOf(it) }
    }

    // Keeps the overlay as tall as the layout it covers
    fun attachViewTreeListener(layout: View?, overlay: View?): ViewTreeObserver.OnGlobalLayoutListener {
        // Runs on every layout pass but writes layoutParams only when the heights differ, since
        // assigning them requests another layout.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            overlay?.layoutParams?.let { params ->
                if (layout != null && params.height != layout.height) {
                    params.height = layout.height
                    overlay.layoutParams = params
                }
            }
        }
        layout?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
        return listener
    }

    fun removeViewTreeListener(listener: ViewTreeObserver.OnGlobalLayoutListener?, layout: View?) {
        if (listener != null) layout?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
    }

    /**
     * Null for null, empty or strings that Color.parseColor rejects; "#1A2B3C" parses and "#12"
     * gives null.
     */
    private fun parseColor(color: String?): Int? =
        if (color.isNullOrEmpty()) null else try { Color.parseColor(color) } catch (e: IllegalArgumentException) { null }
}
