/*
 * Gives Moxy a new ResetView$$State on each call, which becomes ResetPresenter's viewState.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ResetPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ResetView$$State`()
    }
}
