/*
 * Declares what the monthly forecast presenter can ask its screen to do, on top of the shared
 * BaseView calls. The strategy annotations decide which calls Moxy keeps for a view that attaches
 * later.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecast
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecastPayload
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface MonthlyForecastView : BaseView {

    /**
     * Only the latest configuration is kept, so a recreated view is rebuilt from it.
     */
    @StateStrategyType(value = SingleStateStrategy::class)
    fun configureView(
        monthlyForecast: MonthlyForecast,
        payload: MonthlyForecastPayload?,
        redirectTitle: String,
        redirectButtonTitle: String,
        redirectChatMessage: String?
    )

    fun onLoadError()

    @StateStrategyType(value = SkipStrategy::class)
    fun redirect(hasPreviousPurchases: Boolean)
}
