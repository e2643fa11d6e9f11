/*
 * Declares the guide screen's calls, each with a strategy that decides whether the call is kept
 * and replayed to a view attaching later, or reaches only views attached at call time.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.data.guide.GuideSection
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecast
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecastPayload
import com.dordator.sanctuaryandroid.presentation.base.BaseView

import java.util.ArrayList

interface GuideView : BaseView {
    /**
     * Single-state: a new call replaces every queued command, so a reattached view gets only the
     * latest configuration.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun configureView(guideSections: ArrayList<GuideSection>, monthlyForecastHint: String, monthlyForecastPayload: MonthlyForecastPayload?, isNewMonthlyForecast: Boolean)

    @StateStrategyType(SkipStrategy::class)
    fun openGuideScreen(title: String)

    @StateStrategyType(SkipStrategy::class)
    fun openMonthlyForecastScreen(monthlyForecast: MonthlyForecast)
}
