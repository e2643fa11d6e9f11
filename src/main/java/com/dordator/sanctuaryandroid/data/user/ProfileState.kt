/*
 * Two-state toggle where each value is the negation of the other, so negating flips the state.
 */
package com.dordator.sanctuaryandroid.data.user

import android.content.Context

import com.dordator.sanctuaryandroid.R

enum class ProfileState(private val value: Int) {
    EDIT(-1), DONE(1);

    /**
     * The title names the next action: EDIT shows the done text, DONE shows the edit text.
     */
    fun getButtonTitle(context: Context): String {
        return when(this) {
            EDIT -> context.getString(R.string.sanctuary_done)
            DONE -> context.getString(R.string.sanctuary_edit)
        }
    }

    /**
     * For example, EDIT(-1) becomes 1, which gives DONE; with these two entries it never returns
     * null.
     */
    fun processNewState(): ProfileState? {
        return getValueOf(value*-1)
    }

    private fun getValueOf(value: Int): ProfileState? {
        return ProfileState.values().firstOrNull({ it.value == value })
    }
}
