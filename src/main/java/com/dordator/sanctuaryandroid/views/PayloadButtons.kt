/*
 * Shows up to two action buttons filled from a list of payload ButtonItems. configureView binds
 * the first item to the first button and, when the list has two or more items, the last item to
 * the second button. hideButtons unbinds both buttons and fades the view out, while showButtons
 * only fades it back in. Its only constructor takes a context and attributes, so it is meant to be
 * inflated from a layout.
 */
package com.dordator.sanctuaryandroid.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.payload.item.ButtonItem
import com.dordator.sanctuaryandroid.extensions.fadeIn
import com.dordator.sanctuaryandroid.extensions.fadeOut
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.visible

class PayloadButtons(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_payload_buttons, this, true)
    }

    fun configureView(payloadButtons: ArrayList<ButtonItem>, onClickedButton: ((ButtonItem) -> Unit)) {
        // An empty list hides the whole view and leaves any earlier click listeners attached.
        if (payloadButtons.isEmpty()) {
            gone()
        } else {
            visible()
            findViewById<Button>(R.id.button_first).text = payloadButtons.first().title
            findViewById<Button>(R.id.button_first).setOnClickListener {
                onClickedButton.invoke(payloadButtons.first())
            }
            // Only the first and last items are used: with three items the middle one is never
            // shown, and with exactly one item the second button is hidden.
            if (payloadButtons.size > 1) {
                findViewById<Button>(R.id.button_second).text = payloadButtons.last().title
                findViewById<Button>(R.id.button_second).setOnClickListener {
                    onClickedButton.invoke(payloadButtons.last())
                }
                findViewById<Button>(R.id.button_second).visible()
            } else {
                findViewById<Button>(R.id.button_second).gone()
            }
        }
    }

    fun hideButtons() {
        // Listeners are cleared before the fade, so taps during the animation do nothing.
        // showButtons does not restore them, so configureView must be called again before clicks
        // work.
        findViewById<Button>(R.id.button_first).setOnClickListener(null)
        findViewById<Button>(R.id.button_second).setOnClickListener(null)
        fadeOut()
    }

    fun showButtons() {
        fadeIn()
    }
}
