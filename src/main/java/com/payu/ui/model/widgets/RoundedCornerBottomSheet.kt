/*
 * Shows, in a bottom sheet with its own dialog theme, the layout whose id is passed through the
 * fragment arguments. After inflation the optional manager fills the views first, and then the
 * listener gets the same view. The listener also hears about attach, detach and a user cancel. The
 * manager and listener are plain fields, not arguments, so setListener has to be called on the
 * instance from newInstance before the sheet is shown.
 */
package com.payu.ui.model.widgets

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.payu.ui.R
import com.payu.ui.model.managers.BottomSheetManager

// A bottom sheet showing one layout; its manager fills the views, its listener hears about them
class RoundedCornerBottomSheet : BottomSheetDialogFragment() {
    /**
     * Read from the arguments only in onCreateView, so getLayoutId returns 0 until the view has
     * been created.
     */
    private var layoutId: Int = 0
    private var bottomSheetManager: BottomSheetManager? = null
    private var listener: OnBottomSheetListener? = null

    fun setListener(listener: OnBottomSheetListener?) {
        this.listener = listener
    }

    override fun getTheme(): Int = R.style.PayU_BottomSheetDialogTheme

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs only for a listener already set, so a listener set after attach misses this call.
        listener?.bottomSheetAttach()
    }

    override fun onDetach() {
        super.onDetach()
        listener?.bottomSheetDetach()
    }

    // The manager and listener are not kept over a restore: a sheet the system restores closes,
    // and the sheet its host shows again has them
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requireArguments throws when the sheet was not built through newInstance.
        layoutId = requireArguments().getInt(LAYOUT_ID)
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The manager runs before the listener, so the listener sees views that are already
        // filled.
        bottomSheetManager?.onViewInflated(view, this)
        listener?.getInflatedView(view, this)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only a user cancel, such as back or a tap outside the sheet, reaches the listener. A
        // dismiss() from code does not call onCancel.
        listener?.handleBottomSheetClose()
    }

    fun getLayoutId(): Int = layoutId

    interface OnBottomSheetListener {
        fun getInflatedView(view: View, roundedCornerBottomSheet: RoundedCornerBottomSheet)
        fun bottomSheetAttach()
        fun bottomSheetDetach()
        fun handleBottomSheetClose()
    }

    companion object {
        private const val LAYOUT_ID = "layoutId"

        fun newInstance(layoutId: Int, bottomSheetManager: BottomSheetManager? = null): RoundedCornerBottomSheet =
            RoundedCornerBottomSheet().apply {
                arguments = Bundle().apply { putInt(LAYOUT_ID, layoutId) }
                this.bottomSheetManager = bottomSheetManager
            }
    }
}
