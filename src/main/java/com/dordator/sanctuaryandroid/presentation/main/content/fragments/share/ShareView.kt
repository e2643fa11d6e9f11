/*
 * Contract the share presenter drives: configureView sets the screen content, and shareImage,
 * marked skip, runs only on views attached at call time.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.share

import android.graphics.Bitmap
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface ShareView : MvpView {

    fun configureView(text: String, userSign: String, date: String)

    @StateStrategyType(SkipStrategy::class)
    fun shareImage(image: Bitmap)
}
