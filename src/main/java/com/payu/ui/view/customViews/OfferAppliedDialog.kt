/*
 * Shows the title and description of the first offer in the selected offer info, read once when
 * the dialog is created. With no selected offer, both texts are cleared, and the OK text only
 * dismisses the dialog.
 */
package com.payu.ui.view.customViews

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.payu.base.models.InternalConfig
import com.payu.ui.R

// Tells the user which offer now applies to the chosen option
class OfferAppliedDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payu_offer_applied_dialog)
        val offer = InternalConfig.selectedOfferInfo?.offerMap?.values?.firstOrNull()
        findViewById<TextView>(R.id.tvOfferAppliedTitle).text = offer?.title
        findViewById<TextView>(R.id.tvOfferAppliedDescription).text = offer?.description
        findViewById<TextView>(R.id.tvOfferAppliedOk).setOnClickListener { dismiss() }
    }
}
