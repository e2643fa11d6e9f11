/*
 * A span that draws and measures text with a given Typeface object instead of a family name. It
 * imitates bold or italic when the text's previous style had it but the new typeface lacks it.
 */
package com.dordator.sanctuaryandroid.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class SanctuaryTypefaceSpan(family: String, private val newType: Typeface) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
        val oldStyle: Int = paint.typeface?.style ?: 0
        // This keeps only the style bits the old typeface had and tf lacks. For example, an old
        // BOLD_ITALIC style with a bold tf leaves ITALIC, which is then faked by skewing.
        val fakeStyle: Int = oldStyle and tf.style.inv()
        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fakeStyle and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = tf
    }

}
