package com.dordator.sanctuaryandroid.presentation.main.splash

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Supplies SplashView$$State as SplashPresenter's view state. Every viewState call the presenter
 * makes goes through that object.
 */
open class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    public override fun getViewState(): MvpViewState<out MvpView> {
        return `SplashView$$State`()
    }
}
