/*
 * Exercises the OTP bottom sheet on a plain AppCompatActivity, recording each BottomSheetCallBack
 * call as a string in Calls.log so that tests can assert the exact order of callbacks. Each test
 * shows the sheet with showBottomSheetDialog, passing a UiCustomization or null and two boolean
 * flags. It then finds views inside the sheet's dialog and advances the paused main looper with
 * idle to run the sheet's timers. The tests cover styling, the resend delay, auto-read with and
 * without auto submit, touches and dismissal, manual OTP checks and the offline check.
 */
package com.elvevio.threeds2.sdk.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elvevio.threeds2.sdk.BottomSheetCallBack
import com.elvevio.threeds2.sdk.R
import com.elvevio.threeds2.sdk.cfg.BottomSheetButtonCustomization
import com.elvevio.threeds2.sdk.cfg.BottomSheetLabelCustomization
import com.elvevio.threeds2.sdk.cfg.TextBoxCustomization
import com.elvevio.threeds2.sdk.cfg.UiCustomization
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ElvevioOTPBottomSheetTest {
    /**
     * Each override appends a tagged entry, so comparing log lists checks both which callbacks
     * fired and their order.
     */
    class Calls : BottomSheetCallBack {
        val log = mutableListOf<String>()
        override fun setOTPValue(otp: String) { log += "value $otp" }
        override fun onOTPAutoRead() { log += "autoRead" }
        override fun onOTPSubmit() { log += "submit" }
        override fun onSubmitClicked(otp: String) { log += "clicked $otp" }
        override fun onResendClicked() { log += "resend" }
    }

    private lateinit var activity: AppCompatActivity
    /**
     * JUnit builds a new instance per test method, so every test starts with an unshown sheet and
     * an empty log.
     */
    private val sheet = ElvevioOTPBottomSheet()
    private val calls = Calls()

    @Before
    fun setUp() {
        activity = Robolectric.setupActivity(AppCompatActivity::class.java)
    }

    /**
     * Views are looked up in the sheet's dialog, so this works only after showBottomSheetDialog;
     * the !! fails at once if an id is absent.
     */
    private fun <T : View> view(id: Int): T = sheet.bottomSheetDialog.findViewById<T>(id)!!
    /**
     * idleFor runs main-looper tasks due within the given time, which reaches the sheet's delayed
     * tasks without real waiting.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun showsTheSheetWithTheCustomisationApplied() {
        val ui = UiCustomization().apply {
            bottomSheetButtonCustomization = BottomSheetButtonCustomization().apply {
                // LOWER_CASE is why the button text is asserted as "submit"; font size 30 is
                // asserted as 20f on the button.
                backgroundColor = "#112233"; textColor = "#FFEE00"; resendTextColor = "#AA0000"; textTransform = "LOWER_CASE"; textFontSize = 30
            }
            // Heading size 40 is asserted as 25f on the title, so the sheet does not apply the
            // configured sizes as given.
            bottomSheetLabelCustomization = BottomSheetLabelCustomization().apply { headingTextFontSize = 40; textFontSize = 12 }
            // An unparseable border colour must not stop the sheet from showing; the text colour
            // is still applied.
            textBoxCustomization = TextBoxCustomization().apply { textColor = "#00FF00"; borderColor = "not a colour" }
        }
        sheet.showBottomSheetDialog(activity, ui, true, false, calls)

        assertTrue(sheet.bottomSheetDialog.isShowing)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.sheetBehavior.state)
        val button = view<Button>(R.id.btnSubmitOtpManual)
        assertEquals("submit", button.text.toString())
        assertEquals(Color.parseColor("#FFEE00"), button.currentTextColor)
        assertEquals(20f, button.textSize)
        assertEquals(Color.parseColor("#112233"), (button.background as GradientDrawable).color!!.defaultColor)
        assertEquals(25f, view<TextView>(R.id.tvTitleText).textSize)
        assertEquals(Color.parseColor("#00FF00"), view<EditText>(R.id.etEnterOtpEditTextSubmitOtp).currentTextColor)

        // Resend waits for the 10 s auto-read window, then takes the customised colour.
        val resend = view<TextView>(R.id.resentOtpTv)
        assertEquals(View.VISIBLE, resend.visibility)
        assertFalse(resend.isEnabled)
        // One second past the window, so the task that enables resend has run.
        idle(11)
        assertTrue(resend.isEnabled)
        assertEquals(Color.parseColor("#AA0000"), resend.currentTextColor)
    }

    @Test
    fun onOtpReceivedFillsTheOtpAndWithAutoSubmitSubmitsItAfterTheAnimation() {
        // Auto-read is enabled before the sheet is shown.
        sheet.setAutoReadEnabled(true)
        sheet.showBottomSheetDialog(activity, UiCustomization(), true, true, calls)
        sheet.onOtpReceived("482913")
        // The waiting label shows the OTP at once, and the callbacks fire autoRead and then value,
        // before the field is filled.
        assertEquals("OTP 482913 - TAP TO PAUSE", view<TextView>(R.id.tvWaitingForOtp).text.toString())
        assertEquals(listOf("autoRead", "value 482913"), calls.log)
        // The field and the submit callback come only after the animation, which ends within these
        // 6 s.
        idle(6)
        assertEquals("482913", view<EditText>(R.id.etEnterOtpEditTextSubmitOtp).text.toString())
        assertEquals("submit", calls.log.last())

        // Without auto submit the OTP is only filled in.
        val manual = ElvevioOTPBottomSheet().apply { setAutoReadEnabled(true) }
        val manualCalls = Calls()
        manual.showBottomSheetDialog(activity, UiCustomization(), false, false, manualCalls)
        manual.onOtpReceived("1234")
        assertEquals("1234", manual.etEnterOtpEditTextSubmitOtp.text.toString())
        // In this mode setOTPValue fires twice for one OTP and before autoRead; the log pins that
        // order.
        assertEquals(listOf("value 1234", "value 1234", "autoRead"), manualCalls.log)
    }

    @Test
    fun showsWithoutCustomisationAndWithAThreeDigitColour() {
        // A null customisation must show with defaults; then "#abc", a three-digit form that
        // Color.parseColor does not accept, must not stop the sheet from showing.
        sheet.showBottomSheetDialog(activity, null, false, false, calls)
        val ui = UiCustomization().apply { bottomSheetButtonCustomization = BottomSheetButtonCustomization().apply { backgroundColor = "#abc" } }
        sheet.showBottomSheetDialog(activity, ui, false, false, calls)
        assertTrue(sheet.bottomSheetDialog.isShowing)
    }

    @Test
    fun autoReadRunsOnASheetShownAgainOrTouchedInsideButNotOnceDismissed() {
        sheet.setAutoReadEnabled(true)
        // The sheet is shown twice, yet the OTP below must produce a single autoRead entry.
        repeat(2) { sheet.showBottomSheetDialog(activity, UiCustomization(), true, true, calls) }
        idle(1)
        val r = Rect().also { sheet.bottom_sheet_layout.getGlobalVisibleRect(it) }
        // A touch at the centre of the sheet's visible rect lands inside it, so the sheet stays
        // expanded.
        sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0))
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.sheetBehavior.state)
        sheet.onOtpReceived("482913")
        assertEquals(listOf("autoRead", "value 482913"), calls.log)

        // Once closed, a new OTP is still reported through setOTPValue, but no autoRead or submit
        // follows, even after 6 s.
        view<View>(R.id.rlClose).performClick()
        idle(1)
        sheet.onOtpReceived("111111")
        idle(6)
        assertEquals(listOf("autoRead", "value 482913", "value 111111"), calls.log)
    }

    @Test
    fun manualSubmitRefusesEmptyAndShortOtpsAndSendsAValidOne() {
        sheet.showBottomSheetDialog(activity, UiCustomization(), false, false, calls)
        // With both flags false the resend link is hidden entirely.
        assertEquals(View.GONE, view<View>(R.id.resentOtpTv).visibility)
        val otp = view<EditText>(R.id.etEnterOtpEditTextSubmitOtp)
        val submit = view<Button>(R.id.btnSubmitOtpManual)

        submit.performClick()
        assertEquals("OTP cannot be empty", ShadowToast.getTextOfLatestToast())
        otp.setText("123")
        submit.performClick()
        assertEquals("Please enter a valid OTP", ShadowToast.getTextOfLatestToast())
        otp.setText("1234")
        submit.performClick()
        // setOTPValue fires for every attempt that has text, including the refused three-digit
        // one, and onSubmitClicked only for the four-digit one.
        assertEquals(listOf("value 123", "value 1234", "clicked 1234"), calls.log)

        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the submit is refused with a toast, so the clicked count stays at
        // one.
        shadowOf(cm).setActiveNetworkInfo(null)
        submit.performClick()
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertEquals(1, calls.log.count { it.startsWith("clicked") })
    }

    @Test
    fun resendAsksForANewOtpOnceAndCloseDismisses() {
        sheet.showBottomSheetDialog(activity, UiCustomization(), true, false, calls)
        idle(11)
        val resend = view<TextView>(R.id.resentOtpTv)
        resend.performClick()
        assertEquals(listOf("resend"), calls.log)
        // One tap calls onResendClicked once and disables the link again.
        assertFalse(resend.isEnabled)

        view<View>(R.id.rlClose).performClick()
        // Close dismisses the dialog without the looper having to be advanced.
        assertFalse(sheet.bottomSheetDialog.isShowing)
    }
}
