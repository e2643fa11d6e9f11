package com.dordator.sanctuaryandroid.presentation.main.purchase

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Gives the presenter a new `PurchaseView$$State` as its viewState, through which commands such as
 * configureView reach the attached activity.
 */
class `PurchasePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PurchaseView$$State`()
    }
}
