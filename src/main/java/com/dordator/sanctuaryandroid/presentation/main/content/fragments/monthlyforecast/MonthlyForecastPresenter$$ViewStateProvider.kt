/*
 * Hands the MVP library a new MonthlyForecastView$$State each time it asks for the view state of
 * MonthlyForecastPresenter.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MonthlyForecastPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MonthlyForecastView$$State`()
    }
}
