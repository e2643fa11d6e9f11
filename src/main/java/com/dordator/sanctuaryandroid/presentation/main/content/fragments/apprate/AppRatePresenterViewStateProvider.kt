/*
 * Gives the MVP library the state object that AppRatePresenter's viewState uses, creating a new
 * AppRateView$$State on each call.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.apprate

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AppRatePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AppRateView$$State`()
    }
}
