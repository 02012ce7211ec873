/*
 * Shows a layout resource, chosen through the "layoutId" argument, inside a bottom sheet dialog.
 * The sheet can't be hidden by dragging or dismissed by tapping outside. A host implementing
 * BottomSheetListener is handed the inflated view so it can bind it, and it is told when the sheet
 * is cancelled.
 */
package com.payu.commonui.model.widgets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.payu.commonui.R

class BottomSheetFragment : BottomSheetDialogFragment() {
    private var layoutId: Int? = null
    private var listener: BottomSheetListener? = null

    override fun getTheme(): Int {
        return R.style.PayU_BottomSheetDialogTheme
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps an existing listener; otherwise the attaching context becomes the listener only if
        // it implements the interface, and if not, no one is notified.
        if (listener == null) {
            if (context is BottomSheetListener) {
                listener = context
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.handleBottomSheetClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt yields 0 when the key is missing. With no arguments bundle at all, layoutId
            // stays null and the !! in onCreateView throws, so the fragment needs arguments before
            // its view is created.
            layoutId = it.getInt("layoutId")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheet = BottomSheetDialog(requireContext(), R.style.PayU_BottomSheetDialogTheme)
        bottomSheet.setCanceledOnTouchOutside(false)
        bottomSheet.behavior.apply {
            // With hiding disabled, dragging down can't dismiss the sheet; cancelling still
            // reaches onCancel.
            isHideable = false
        }
        return bottomSheet
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(layoutId!!, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener?.getInflatedView(view, this)
    }

    interface BottomSheetListener {
        fun getInflatedView(
            view: View?,
            fragment: BottomSheetFragment
        )

        fun handleBottomSheetClose()
    }

    companion object
}
