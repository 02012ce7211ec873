/*
 * Formats typed text in one of two modes, chosen by the EditText id. The etExpiry field becomes
 * MM/YY, and any other field becomes a card number split into groups by separator.
 * afterTextChanged detaches itself while rewriting the text, so its own setText does not re-enter
 * the watcher. It then reattaches and reports the final text to the listener.
 */
package com.payu.ui.view

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.payu.ui.R
import com.payu.ui.model.utils.Utils
import com.payu.ui.view.fragments.CardTextListener

class CardInputFormatter(
    private val editText: EditText,
    private val groupSize: Int,
    private val separator: Char,
    private val listener: CardTextListener?
) : TextWatcher {

    /**
     * Holds the formatted card length from the previous call, so the cursor can step forward or
     * back over a separator. It resets to 0 when the field empties.
     */
    private var lastLength: Int = 0
    /**
     * beforeTextChanged records this length so the expiry branch can tell a deletion from an
     * insertion.
     */
    private var previousLength: Int = 0
    private var isAmex = false
    private val amexPattern = "^3[47][\\d]+"

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        previousLength = s?.length ?: 0
    }

    override fun afterTextChanged(s: Editable?) {
        if (editText.id == R.id.etExpiry){
            editText.removeTextChangedListener(this)
            // Deleting the slash from 12/25 leaves 1225, which formatExpiry turns back into 12/25.
            if (previousLength > 0 && previousLength > s!!.length){
                formatExpiry(s)
            }else if(s!!.length == 5) {
                if(!isValidMonthPrefix(s.subSequence(0, 2).toString())) {
                    s.replace(0, 2, "")
                }
            }else if (s.length == 3) {
                if(isValidMonthPrefix(s.subSequence(0, 2).toString())) {
                    val date = insertExpirySlash(s.toString())
                    editText.setText(date)
                    editText.setSelection(date.length)
                }else{
                    editText.text?.clear()
                }
            }else if (s.length < 3 && !isValidMonthPrefix(s.toString())){
                editText.text?.clear()
            }
            listener?.onTextUpdated(text = editText.text.toString(),fieldId = editText.id)
            editText.addTextChangedListener(this)
        }else {
            if (s!!.isNotEmpty()) {
                // A zero separator turns formatting off, and the raw text is reported.
                if (separator != 0.toChar()) {
                    val originalString = s.toString()
                    val cleanString = originalString.replace("\\s".toRegex(), "")
                    if (editText.id == R.id.et_add_card) {
                        // Amex is detected only on et_add_card; other fields keep the previous
                        // isAmex value.
                        isAmex = Regex(amexPattern).matches(cleanString)
                    }
                    val formattedString = formatCardNumber(cleanString)
                    var selection = editText.selectionStart

                    editText.removeTextChangedListener(this)
                    editText.setText(formattedString)

                    val newLength = formattedString.length
                    if (selection == newLength || newLength <= 0) {
                        editText.setSelection(editText.text.length)
                    } else {
                        if (isAmex) {
                            // Positions 5 and 12 sit just after the separators of the 4-6-5 Amex
                            // layout.
                            if (selection == 5 || selection == 12) {
                                when {
                                    newLength > lastLength -> selection++
                                    newLength < lastLength -> selection--
                                }
                            } else if (selection == 15) {
                                selection = newLength
                            }
                        } else {
                            // With groupSize 5, typing a fifth digit turns 41111 into 4111 1. The
                            // cursor sits at 5, a multiple of groupSize, and the length grew from
                            // 4 to 6, so the cursor moves to 6.
                            if (selection > 0 && selection % groupSize == 0) {
                                when {
                                    newLength > lastLength -> selection++
                                    newLength < lastLength -> selection--
                                }
                            }
                        }
                        editText.setSelection(selection)
                    }

                    editText.addTextChangedListener(this)
                    lastLength = newLength
                    listener?.onTextUpdated(formattedString, editText.id)
                } else {
                    listener?.onTextUpdated(s.toString(), editText.id)
                }
            } else {
                lastLength = 0
                listener?.onTextUpdated(s.toString(), editText.id)
            }
        }
    }

    /**
     * A single digit passes only as 0 or 1. Two digits pass below 13, so 00 also passes.
     */
    fun isValidMonthPrefix(value: String): Boolean =
        if(Utils.isValidNumberFormat(value) && value.length == 1) {
            value.toInt() < 2
        }else Utils.isValidNumberFormat(value) && value.length == 2 && value.toInt() < 13

    /**
     * Method inserts the slash between the month and the year of the expiry date.
     * @param date string contains the entered filled value.
     */
    fun insertExpirySlash(date:String) : String{
        val expiryDate = StringBuilder()
        // For example, 1225 becomes 12/25, and input of two characters or fewer comes back
        // unchanged.
        for ((index,value) in date.withIndex()){
            if(index == 2) expiryDate.append("/")
            expiryDate.append(value)
        }
        return expiryDate.toString()
    }

    fun formatExpiry(expDate: Editable) {
        if (expDate.indexOf("/",0,true) == -1) {
            if (expDate.length > 2) {
                if(isValidMonthPrefix(expDate.subSequence(0, 2).toString())) {
                    val formatted = insertExpirySlash(expDate.toString())
                    editText.setText(formatted)
                    editText.setSelection(formatted.length)
                }else{
                    editText.text?.clear()
                }
            }
        }
    }

    fun formatCardNumber(input: CharSequence): String {
        if (!TextUtils.isEmpty(input) && !input.toString().equals(separator.toString(), ignoreCase = true)) {
            val length = input.length
            val separatorLength = 1
            val result = StringBuilder()

            var i = 0
            while (i < length) {
                val textChar = input[i]
                ++i

                result.append(textChar)

                if (isAmex) {
                    // For example, 378282246310005 becomes 3782 822463 10005.
                    if ((i == 4 || i == 10) && i != length) {
                        result.append(separator)
                    }
                } else if (i % (groupSize - separatorLength) == 0 && i != length) {
                    result.append(separator)
                }
            }
            return result.toString()
        } else {
            return ""
        }
    }
}
