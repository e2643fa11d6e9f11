/*
 * Kotlin extension helpers for the UI layer that toggle visibility and fades, rewire constraints,
 * style text with spans, validate input and do small conversions. TextInputLayout.validate passes
 * the layout's EditText text to String.validate with empty input allowed, then sets or clears the
 * layout error. The helpers keep no state and act only on their receiver and arguments.
 */
package com.dordator.sanctuaryandroid.extensions

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import androidx.transition.TransitionManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.user.InputState
import com.dordator.sanctuaryandroid.utils.SanctuaryTypefaceSpan
import java.nio.charset.Charset

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Only alpha is animated and visibility stays as it is, so a faded-out view still takes up layout
 * space.
 */
fun View.fadeIn() {
    animate().alpha(1f)
}

fun View.fadeOut() {
    animate().alpha(0f)
}

fun swapVisibility(viewToVisible: View, viewToGone: View) {
    viewToVisible.visible()
    viewToGone.gone()
}

fun getStatusBarHeight(context: Context): Int {
    val resourceId =
        context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return context.resources.getDimensionPixelSize(resourceId)
}

fun ViewGroup.changeConstraint(
    parentConstraintLayout: ConstraintLayout,
    constraintToClear: Int,
    viewAnchor: Int,
    to: Int,
    toAnchor: Int,
    animateChanges: Boolean
) {
    // Starts from the parent's current constraints, clears one side of this view by its id and
    // reconnects it with zero margin. beginDelayedTransition must run before applyTo for the
    // change to animate.
    val set = ConstraintSet()
    set.clone(parentConstraintLayout)
    set.clear(id, constraintToClear)
    set.connect(id, viewAnchor, to, toAnchor, 0)
    if (animateChanges) {
        TransitionManager.beginDelayedTransition(parentConstraintLayout)
    }
    set.applyTo(parentConstraintLayout)
}

fun EditText.getString(): String {
    return text.toString()
}


// Converts a millisecond offset to whole hours.
fun Int.toTimezone(): String {
    // Integer division truncates toward zero, so 19800000 gives "5" and -12600000 gives "-3".
    return ((this /1000 / 60 )/ 60).toString()
}

fun SpannableString.setSpan(valueToSpan: String, typeface: Typeface): SpannableString {
    // Only the first occurrence is styled, and valueToSpan must occur in the text. For example,
    // "Read terms" with "terms" spans indices 5 to 10.
    val termStartIndex = indexOf(valueToSpan)
    val termEndIndex = valueToSpan.length + termStartIndex
    setSpan(
        SanctuaryTypefaceSpan(
            "",
            typeface
        ),
        termStartIndex,
        termEndIndex,
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    )
    return this
}

fun String.underline(): SpannableString {
    return SpannableString(this).apply {
        this.setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    }
}

fun String.isLatin(): Boolean {
    return Charset.forName("US-ASCII").newEncoder().canEncode(this)
}

fun String.validate(state: InputState, isEmptyValid: Boolean): Boolean {
    // True only when empty input is allowed and the text is empty. In that case the length and
    // pattern checks are skipped.
    val isEmpty = isEmptyValid && this.isEmpty()
    when(state) {
        InputState.EMAIL -> if (!Patterns.EMAIL_ADDRESS.matcher(this).matches() && !isEmpty) return false
        // && binds before ||, so non-ASCII text always fails. "abcde" fails on length and "abcdef"
        // passes.
        InputState.PASSWORD -> if (this.length <= 5 && !isEmpty || (!this.isLatin())) return false
    }
    return true
}

fun TextInputLayout.validate(context: Context?,state: InputState) {
    // A missing EditText counts as invalid, so the error is shown.
    val isValid = editText?.getString()?.validate(state, true) ?: false
    if (!isValid) {
        error = when(state) {
            InputState.EMAIL -> context?.getString(R.string.invalid_email)
            InputState.PASSWORD -> context?.getString(R.string.invalid_password)
        }
    } else error = null
}

/**
 * Returns null unless the grandparent is a TextInputLayout, which is the nesting the layout gives
 * its edit text.
 */
fun TextInputEditText.getParentLayout() = parent.parent as? TextInputLayout

// Consumes touch events while scrolling is disabled.
fun NestedScrollView.setScrollEnabled(enabled: Boolean) {
    setOnTouchListener { _,_ -> !enabled }
}

fun Any.toJson(): String {
    return Gson().toJson(this)
}

fun Boolean.toInt() = if (this) 1 else 0

/**
 * Seconds to milliseconds, for example 5 becomes 5000.
 */
fun Long.toMilliSeconds() = this * 1000
