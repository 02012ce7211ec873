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
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.payu.base.models.PayUToolbar
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer

object ViewUtils {
    private var progressDialog: ProgressDialog? = null

    fun isInternetAvailable(context: Context): Boolean {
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
        snackBar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.apply {
            setTextColor(Color.BLACK)
            setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        }
        snackBar.show()
    }

    fun showSnackBar(message: String?, icon: Int?, activity: Activity?) {
        if (message != null && activity != null) showSnackBar(message, icon ?: 0, activity, R_color = R.color.payu_color_e6f2ff)
    }

    fun hideSoftKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    // The toolbar of the payment screen: the amount to pay with the option's additional charge
    fun getToolbar(context: Context, additionalCharge: Double?): PayUToolbar {
        val amount = SdkUiInitializer.apiLayer?.payUPaymentParams?.amount?.toDoubleOrNull()
        val total = amount?.let { it + (additionalCharge ?: 0.0) }
        return PayUToolbar(context.getString(R.string.payu_checkout_title), total?.let { "%.2f".format(it) }, additionalCharge)
    }

    fun showProgressDialog(context: Context?) {
        hideProgressDialog()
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
        parseColor(color)?.let { button?.setTextColor(it) }
    }

    fun enableView(view: View?) {
        view?.isEnabled = true
        view?.alpha = 1f
    }

    fun disableView(view: View?) {
        view?.isEnabled = false
        view?.alpha = 0.5f
    }

    // The outline of a field: the merchant's colour (or the default one) when focused, else grey
    fun updateStrokeColor(context: Context, view: View?, color: String? = null, defaultColor: Int = R.color.payu_color_8f9dbd) {
        val parsed = parseColor(color) ?: ContextCompat.getColor(context, defaultColor)
        (view?.background?.mutate() as? GradientDrawable)?.setStroke(context.resources.displayMetrics.density.toInt(), parsed)
    }

    // Keeps the overlay as tall as the layout it covers
    fun attachViewTreeListener(layout: View?, overlay: View?): ViewTreeObserver.OnGlobalLayoutListener {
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

    private fun parseColor(color: String?): Int? =
        if (color.isNullOrEmpty()) null else try { Color.parseColor(color) } catch (e: IllegalArgumentException) { null }
}
