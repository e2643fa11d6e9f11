/*
 * Inflates a profile row layout into itself and lets callers fill it. configureView sets the title
 * and, optionally, a right-side text and a click handler. configureMembership calls gone() on both
 * the right-side text and the image.
 */
package com.dordator.sanctuaryandroid.views.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.extensions.gone
import kotlinx.android.synthetic.main.view_profile_button.view.*

class ProfileButtonView(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_profile_button, this, true)

    }

    fun configureView(title: String, rightTitle: String? = null, onClicked: (() -> Unit)? = null) {
        button_title.text = title

        // When a right title is given, the image also gets gone(). With null, both the right text
        // and the image are left as they were.
        if (rightTitle != null) {
            button_right_title.text = rightTitle

            button_image.gone()
        }

        // With no callback, no listener is set, so a listener from an earlier call stays in place.
        if (onClicked != null) {
            button_content.setOnClickListener {
                onClicked.invoke()
            }
        }
    }

    fun configureMembership() {
        button_right_title.gone()
        button_image.gone()
    }

}
