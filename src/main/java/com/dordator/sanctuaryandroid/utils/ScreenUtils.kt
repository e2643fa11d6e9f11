package com.dordator.sanctuaryandroid.utils

import androidx.annotation.DimenRes
import com.dordator.sanctuaryandroid.App

/**
 * Screen measures in pixels, read from the application's resources.
 */
object ScreenUtils {
    val screenWidth: Int
        get() = App.instance.resources.displayMetrics.widthPixels

    fun convertDpToPixel(@DimenRes dimenRes: Int): Float = App.instance.resources.getDimension(dimenRes)
}
