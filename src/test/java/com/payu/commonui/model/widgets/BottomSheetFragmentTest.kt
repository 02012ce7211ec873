/*
 * Shows BottomSheetFragment over a minimal activity that implements its listener. It checks that
 * the layout passed as the layoutId argument is inflated and handed to the listener, and that the
 * sheet is not hideable. It also checks that cancelling the dialog calls the close callback
 * exactly once.
 */
package com.payu.commonui.model.widgets

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.payu.commonui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class BottomSheetFragmentTest {
    /**
     * Host records what the listener receives: the inflated view and the number of close calls.
     */
    class Host : AppCompatActivity(), BottomSheetFragment.BottomSheetListener {
        var inflated: View? = null
        var closed = 0
        override fun getInflatedView(view: View?, fragment: BottomSheetFragment) { inflated = view }
        override fun handleBottomSheetClose() { closed++ }
    }

    @Test
    fun showsTheCallersLayoutInANonHideableSheetAndReportsCancel() {
        val host = Robolectric.setupActivity(Host::class.java)
        val sheet = BottomSheetFragment().apply { arguments = bundleOf("layoutId" to R.layout.item_pop_up) }
        sheet.show(host.supportFragmentManager, "sheet")
        // show commits the fragment asynchronously, so the main looper is idled before the dialog
        // exists.
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(host.inflated!!.findViewById(R.id.mtvText))
        val dialog = sheet.dialog as BottomSheetDialog
        assertFalse(dialog.behavior.isHideable)
        dialog.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, host.closed)
    }
}
