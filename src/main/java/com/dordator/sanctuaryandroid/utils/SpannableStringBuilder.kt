/*
 * An extension that replaces a URLSpan with a ClickableSpan over the same range and flags, so a
 * tap runs the callback instead of following the link.
 */
package com.dordator.sanctuaryandroid.utils

import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

fun SpannableStringBuilder.makeLinkClickable(span: URLSpan, onLinkClicked: () -> Unit) {
    // The span must already be attached to this builder, or start and end come back as -1.
    val start = getSpanStart(span)
    val end = getSpanEnd(span)
    val flags = getSpanFlags(span)

    val clickable = object : ClickableSpan() {
        override fun onClick(view: View) {
            onLinkClicked()
        }
    }

    setSpan(clickable, start, end, flags)
    removeSpan(span)
}
