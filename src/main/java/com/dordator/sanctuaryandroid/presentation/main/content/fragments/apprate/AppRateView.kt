/*
 * Defines the rate dialog's view. Beyond BaseView it adds only configureView, whose single-state
 * strategy means a reattached view receives just the most recent texts.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.apprate

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface AppRateView : BaseView {

    @StateStrategyType(value = SingleStateStrategy::class)
    fun configureView(
        title: String,
        text: String,
        rateButtonText: String,
        laterButtonText: String
    )

}
