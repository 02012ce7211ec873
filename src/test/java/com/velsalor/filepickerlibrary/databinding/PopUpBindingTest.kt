/*
 * Checks the generated bindings of the pop-up layouts. inflate links each field to the view with
 * that id under root, and bind on an existing root finds the same view objects. When a required
 * view is absent, bind throws NullPointerException with a message naming the missing id.
 */
package com.velsalor.filepickerlibrary.databinding

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.velsalor.filepickerlibrary.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopUpBindingTest {
    /**
     * JUnit creates a new instance of the class for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.setupActivity(AppCompatActivity::class.java)

    @Test
    fun inflatesThePopUpAndItsItemWithTheirViews() {
        val popUp = ActivityPopUpBinding.inflate(LayoutInflater.from(activity))
        assertSame(popUp.rvItems, popUp.root.findViewById(R.id.rvItems))
        assertSame(popUp.tbToolbar, popUp.root.findViewById(R.id.tbToolbar))

        val item = ItemPopUpBinding.inflate(LayoutInflater.from(activity))
        item.mtvText.text = "Camera"
        val again = ItemPopUpBinding.bind(item.root)
        assertEquals("Camera", again.mtvText.text.toString())
        assertSame(item.sivLogo, again.sivLogo)
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        // The card holds only mtvText, so sivLogo is the first id bind misses. The message uses
        // the resource's full name, with the package the resources report.
        val card = MaterialCardView(activity)
        card.addView(MaterialTextView(activity).apply { id = R.id.mtvText })
        val error = assertThrows(NullPointerException::class.java) { ItemPopUpBinding.bind(card) }
        assertEquals("Missing required view with ID: com.brivavel.com:id/sivLogo", error.message)
    }
}
