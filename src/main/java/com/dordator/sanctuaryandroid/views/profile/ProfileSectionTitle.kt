/*
 * Inflates a section header whose right-hand edit button steps through a ProfileState held in this
 * view. Each press asks the current state for its next one. Only a non-null result replaces the
 * state, retitles the button and is passed to the callback. resetButton puts the state back to
 * DONE without notifying anyone.
 */
package com.dordator.sanctuaryandroid.views.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.user.ProfileState
import com.dordator.sanctuaryandroid.extensions.gone
import kotlinx.android.synthetic.main.view_profile_section_title.view.*

class ProfileSectionTitle(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    // Starts at DONE and changes only through a button press that yields a non-null next state, or
    // through resetButton.
    private var state: ProfileState = ProfileState.DONE

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_profile_section_title, this, true)

    }

    fun configureView(title: String, onRightButtonPressed: ((state: ProfileState) -> Unit)?) {
        section_title.text = title

        // With no callback, the button gets gone() and no listener is attached, so the state stays
        // DONE.
        if (onRightButtonPressed != null) {
            edit_button.setOnClickListener {
                // A null next state leaves the state, the button text and the callback untouched.
                state.processNewState()?.let {
                    state = it
                    edit_button.text = state.getButtonTitle(context)
                    onRightButtonPressed(state)
                }
            }
        } else {
            edit_button.gone()
        }
    }

    // Resets the state and its title without calling the callback.
    fun resetButton() {
        state = ProfileState.DONE
        edit_button.text = state.getButtonTitle(context)
    }
}
