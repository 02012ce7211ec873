/*
 * Sets up and reads the checkout screen for Robolectric tests. standIn must run first: it points
 * analytics at an AnalyticsServer, clears offer and selection state in InternalConfig, and
 * installs an API layer loaded from a JSON file. openCheckout then builds CheckoutActivity and
 * drains the main looper. The extension functions read the payment option list and the visible
 * texts.
 */
package com.payu.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.payu.base.models.InternalConfig
import com.payu.payuanalytics.analytics.model.AnalyticsConfig
import com.payu.ui.model.utils.Utils
import com.payu.ui.view.activities.CheckoutActivity
import com.payu.ui.view.fragments.PaymentOptionFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import payuanalytics.AnalyticsServer
import payucore.StandInApiLayer

// Opens the checkout over the stand-in API layer and reads what it shows
object CheckoutTestSupport {
    /**
     * One server lives in this object and is shared by every test that calls standIn.
     */
    private val analytics = AnalyticsServer()

    fun standIn(file: String = "stubs/payucore/checkout.json"): StandInApiLayer {
        AnalyticsConfig.payuAnalyticsUrl = analytics.url("/merchant/MobileAnalytics")
        AnalyticsConfig.clevertapUrl = analytics.url("/1/upload")
        // InternalConfig is static, so without these resets offer and selection state from an
        // earlier test would carry into the next checkout.
        InternalConfig.userSelectedOfferInfo = null
        InternalConfig.selectedOfferInfo = null
        InternalConfig.isPaymentOptionSelected = false
        return StandInApiLayer.fromFile(file).also { SdkUiInitializer.apiLayer = it }
    }

    fun logInToVault() =
        Utils.storeGlobalVaultUserToken(ApplicationProvider.getApplicationContext(), "gv-token", "9876543210")

    fun openCheckout(): CheckoutActivity =
        Robolectric.buildActivity(CheckoutActivity::class.java).setup().get().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun CheckoutActivity.checkoutList(): PaymentOptionFragment =
        supportFragmentManager.fragments.filterIsInstance<PaymentOptionFragment>().single()

    fun click(view: View) {
        // A click can post work to the main looper, so the looper is drained before the caller
        // checks the result.
        view.performClick()
        idle()
    }

    fun RecyclerView.itemAt(position: Int): View {
        // Tests have no real layout pass, so measuring with no size limits and laying out lets the
        // list create holders. A position that was not laid out gives a null holder and !! throws.
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        layout(0, 0, measuredWidth, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Suppress("UNCHECKED_CAST")
    fun RecyclerView.names(): List<String> {
        // Binds every position into a new holder instead of reading laid-out rows, so rows that
        // would be off screen are read too. Each row layout must contain tvOptionName.
        val rows = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until rows.itemCount).map { position ->
            val holder = rows.createViewHolder(this, rows.getItemViewType(position))
            rows.bindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(R.id.tvOptionName).text.toString()
        }
    }

    // The texts of the shown views under a view
    fun View.texts(): List<String> = when {
        // A hidden or gone view drops its whole subtree, even if its children are marked visible.
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Starts from this window's decor view, so views in other windows, such as dialogs, are not
     * included.
     */
    fun FragmentActivity.screenTexts() = window.decorView.texts()
}
