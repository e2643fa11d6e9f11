/*
 * Supplies a new `RateTheReadingView$$State` as the view state behind RateTheReadingPresenter's
 * viewState, which carries the presenter's calls to its view.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `RateTheReadingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RateTheReadingView$$State`()
    }
}
