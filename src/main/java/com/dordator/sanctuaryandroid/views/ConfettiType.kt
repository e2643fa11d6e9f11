/*
 * Tags a bitmap list as shape or sign confetti for buildDefaultConfetti.
 */
package com.dordator.sanctuaryandroid.views

import android.graphics.Bitmap

sealed class ConfettiType(val bitmaps: List<Bitmap>) {
    class SHAPES(items: List<Bitmap>) : ConfettiType(items)
    class SIGN(items: List<Bitmap>) : ConfettiType(items)
}
