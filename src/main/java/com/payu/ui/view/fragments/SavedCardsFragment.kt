/*
 * Lists the saved payment modes passed in the arguments under "PayUSavedCards" and pays with
 * whichever one is tapped. The selection goes to the activity-scoped PaymentOptionsViewModel,
 * which is the same instance the checkout activity observes.
 */
package com.payu.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.PaymentMode
import com.payu.ui.R
import com.payu.ui.model.adapters.SavedOptionsAdapter
import com.payu.ui.viewmodel.PaymentOptionsViewModel

// All saved options ("PayUSavedCards"); paying with one goes to the checkout's view model
class SavedCardsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.payu_fragment_saved_options, container, false)
        // The view model is scoped to the activity rather than to this fragment, so the selection
        // reaches the shared instance.
        val viewModel = ViewModelProvider(requireActivity())[PaymentOptionsViewModel::class.java]
        @Suppress("DEPRECATION")
        val savedOptions = arguments?.getParcelableArrayList<PaymentMode>("PayUSavedCards") ?: arrayListOf()
        view.findViewById<TextView>(R.id.tvSavedOptionsTitle).text =
            getString(R.string.payu_saved_options)
        view.findViewById<RecyclerView>(R.id.rvSavedOptions).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter's second callback value is ignored; only the payment mode is passed on.
            adapter = SavedOptionsAdapter(savedOptions, getString(R.string.payu_pay)) { paymentMode, _ ->
                viewModel.onQuickOptionSelected(paymentMode)
            }
        }
        return view
    }
}
