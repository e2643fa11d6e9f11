/*
 * Declares the rating screen's own view calls on top of those inherited from BaseView.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface RateTheReadingView : BaseView {
    /**
     * SingleStateStrategy makes configureView reset the stored command queue.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun configureView()
    fun updateRating(rating: Int)
    fun reviewSent()
}
