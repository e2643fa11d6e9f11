/*
 * Gives the presenter its viewState: each getViewState call returns a new
 * `ReturnToReadingView$$State`, through which ReturnToReadingPresenter's commands reach the view.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.resume

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `ReturnToReadingPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReturnToReadingView$$State`()
    }

}
