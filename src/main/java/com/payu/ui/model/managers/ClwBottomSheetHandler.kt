/*
 * Fills the wallet sheet with the wallet's name and balance, and prefills the load amount with the
 * shortfall between the payment amount and the balance. The button checks the typed amount before
 * it closes the sheet and hands the amount to the callback. Both amount strings are parsed
 * leniently, and one that can't be parsed counts as zero.
 */
package com.payu.ui.model.managers

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.payu.ui.R
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import java.util.Locale

// The closed-loop wallet's load-and-pay sheet: the card's balance, and the amount to load, which
// must cover what the balance lacks for the payment
class ClwBottomSheetHandler(
    private val context: Context?,
    private val onClickListener: (Double) -> Unit,
    private val bankName: String,
    private val cardBalance: String,
    private val amount: String
) : BottomSheetManager {

    override fun onViewInflated(view: View, bottomSheet: RoundedCornerBottomSheet) {
        val context = context ?: view.context
        // Shortfall is amount minus balance, e.g. 500.00 − 120.50 = 379.50. It is zero or negative
        // when the balance already covers the payment, and then the field is left empty.
        val shortfall = minimumLoadAmount()
        val etAmount = view.findViewById<EditText>(R.id.etLoadAmount)
        val tvError = view.findViewById<TextView>(R.id.tvLoadAmountError)
        view.findViewById<TextView>(R.id.tvClwName).text = bankName
        view.findViewById<TextView>(R.id.tvClwBalance).text = context.getString(R.string.payu_clw_balance, cardBalance)
        if (shortfall > 0) etAmount.setText(format(shortfall))
        view.findViewById<Button>(R.id.btnLoadAndPay).setOnClickListener {
            val loadAmount = etAmount.text.toString().trim().toDoubleOrNull()
            when {
                loadAmount == null || loadAmount <= 0 -> {
                    tvError.visibility = View.VISIBLE
                    tvError.text = context.getString(R.string.payu_enter_valid_amount)
                }
                // Compares against the shortfall rounded to two decimals, so 379.499 becomes
                // 379.50 and a typed 379.50 passes. With a zero or negative shortfall, any
                // positive amount passes.
                loadAmount < format(shortfall).toDouble() -> {
                    tvError.visibility = View.VISIBLE
                    tvError.text = context.getString(R.string.payu_load_at_least, format(shortfall))
                }
                else -> {
                    tvError.visibility = View.GONE
                    bottomSheet.dismiss()
                    onClickListener(loadAmount)
                }
            }
        }
    }

    private fun minimumLoadAmount(): Double =
        (amount.toDoubleOrNull() ?: 0.0) - (cardBalance.toDoubleOrNull() ?: 0.0)

    private fun format(value: Double) = "%.2f".format(Locale.US, value)
}
