/*
 * Drives BottomSheetDelegateImpl against a real Material3 SheetState shown in a
 * BottomSheetScaffold, checking that show() expands the sheet and hide() returns it to Hidden.
 */
package com.norbedor.android.ui.components.bottomsheet

import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalMaterial3Api::class)
@RunWith(RobolectricTestRunner::class)
class BottomSheetDelegateImplTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showOpensTheSheetAndHideClosesIt() {
        lateinit var state: SheetState
        lateinit var delegate: BottomSheetDelegate
        rule.setContent {
            // skipHiddenState is false because Hidden can only be the start value when the hidden
            // state is not skipped.
            state = rememberStandardBottomSheetState(initialValue = SheetValue.Hidden, skipHiddenState = false)
            // The delegate is built inside composition so it animates with the composition's own
            // coroutine scope.
            delegate = BottomSheetDelegateImpl(state, rememberCoroutineScope())
            BottomSheetScaffold(scaffoldState = rememberBottomSheetScaffoldState(state), sheetContent = { Text("Pay with card") }) {}
        }
        assertEquals(SheetValue.Hidden, state.currentValue)

        // show() runs on the UI thread and launches the animation; waitForIdle lets it settle,
        // since currentValue only changes once the sheet comes to rest.
        rule.runOnIdle { delegate.show() }
        rule.waitForIdle()
        assertEquals(SheetValue.Expanded, state.currentValue)
        // The sheet content is composed, not just the state changed.
        rule.onNodeWithText("Pay with card").assertExists()

        rule.runOnIdle { delegate.hide() }
        rule.waitForIdle()
        assertEquals(SheetValue.Hidden, state.currentValue)
    }
}
