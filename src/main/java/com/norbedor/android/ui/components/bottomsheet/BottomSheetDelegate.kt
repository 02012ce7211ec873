/*
 * Hides or shows a sheet, returning the coroutine Job doing it.
 */
package com.norbedor.android.ui.components.bottomsheet

import kotlinx.coroutines.Job

interface BottomSheetDelegate {
    fun hide(): Job
    fun show(): Job
}
