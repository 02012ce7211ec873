/*
 * Checks that CardInputFormatter, added as a text watcher on a plain EditText, regroups digits as
 * keys are inserted one at a time at the cursor. It also checks that the cursor stays just after
 * the typed digit, that a month/year expiry is built, and that each result is reported with the
 * field's id. field() wires a formatter to a new EditText, and its listener appends to updates, so
 * updates.last() is the latest report from any field made in the test.
 */
package com.payu.ui.view

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.payu.ui.R
import com.payu.ui.view.fragments.CardTextListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardInputFormatterTest {
    /**
     * Every listener call from every field built by field() is added here in order, as a pair of
     * text and field id.
     */
    private val updates = ArrayList<Pair<String, Int>>()

    /**
     * The id is set before the watcher is added, and the formatter gets this same view. The
     * assertions show how the grouping arguments work: groupSize 5 with a space gives four digits
     * per group, and 3 with a slash gives two.
     */
    private fun field(id: Int, groupSize: Int, separator: Char) = EditText(ApplicationProvider.getApplicationContext()).apply {
        this.id = id
        addTextChangedListener(CardInputFormatter(this, groupSize, separator, object : CardTextListener {
            override fun onTextUpdated(text: String, fieldId: Int) {
                updates.add(text to fieldId)
            }
        }))
    }

    /**
     * Each key goes in at the current cursor, as a keyboard would put it, and coerceAtLeast(0)
     * makes a selection start of -1 mean the start of the text.
     */
    private fun EditText.type(keys: String) = keys.forEach { text.insert(selectionStart.coerceAtLeast(0), it.toString()) }

    @Test
    fun cardNumbersGroupInFoursAndAmexFourSixFive() {
        val card = field(R.id.et_add_card, 5, ' ')
        card.type("4111111111111111")
        assertEquals("4111 1111 1111 1111", card.text.toString())
        assertEquals("4111 1111 1111 1111" to R.id.et_add_card, updates.last())
        card.text.clear()
        card.type("378282246310005")
        assertEquals("3782 822463 10005", card.text.toString())
        assertEquals(card.text.length, card.selectionStart)
        // Amex grouping is the card number field's only
        val other = field(R.id.etEmiMobile, 5, ' ')
        other.type("378282246")
        assertEquals("3782 8224 6", other.text.toString())
    }

    @Test
    fun aDigitTypedInsideKeepsTheCursorAfterIt() {
        val card = field(R.id.et_add_card, 5, ' ')
        card.type("41111111")
        // Trace: "4111 1111" with the cursor after the 4. Inserting 5 gives the digits 451111111,
        // regrouped as "4511 1111 1", and the cursor ends at 2, just after the 5.
        card.setSelection(1)
        card.type("5")
        assertEquals("4511 1111 1", card.text.toString())
        assertEquals(2, card.selectionStart)
        // Position 4 is just before the space. The 6 makes the digits 4511611111, shown as "4511
        // 6111 11", so the cursor has to step over the new space to reach 6.
        card.setSelection(4)
        card.type("6")
        assertEquals("4511 6111 11", card.text.toString())
        assertEquals(6, card.selectionStart)
    }

    @Test
    fun expiryBuildsMonthSlashYearAndDropsAMonthAboveTwelve() {
        val expiry = field(R.id.etExpiry, 3, '/')
        // As asserted, a lone 2 leaves the field empty, and so does typing 13 after it.
        expiry.type("2")
        assertEquals("", expiry.text.toString())
        expiry.type("13")
        assertEquals("", expiry.text.toString())
        expiry.type("0927")
        assertEquals("09/27", expiry.text.toString())
        assertEquals(5, expiry.selectionStart)
        assertEquals("09/27" to R.id.etExpiry, updates.last())
        // Deleting the slash puts it back while the month stays valid
        expiry.text.delete(2, 3)
        assertEquals("09/27", expiry.text.toString())
        // With "27" removed, the slash after the two month digits stays.
        expiry.text.delete(3, 5)
        assertEquals("09/", expiry.text.toString())
    }
}
