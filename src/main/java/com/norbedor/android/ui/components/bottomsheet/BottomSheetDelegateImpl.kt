/*
 * Implements the delegate by launching coroutines in the given scope that animate the shared
 * SheetState; each call returns at once with its Job, which callers can join or cancel.
 */
package com.norbedor.android.ui.components.bottomsheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class BottomSheetDelegateImpl(
    private val state: SheetState,
    private val scope: CoroutineScope
): BottomSheetDelegate {
    override fun hide(): Job {
        return scope.launch {
            state.hide()
        }
    }

    override fun show(): Job {
        return scope.launch {
            // Showing calls expand, so the sheet opens to its full height.
            state.expand()
        }
    }
}
