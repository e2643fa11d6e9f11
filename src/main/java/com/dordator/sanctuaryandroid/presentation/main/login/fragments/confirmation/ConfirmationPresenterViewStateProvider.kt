/*
 * Supplies Moxy with the view state for ConfirmationPresenter: each getViewState call returns a
 * new ConfirmationView$$State, through which the presenter's viewState calls reach the fragment.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ConfirmationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ConfirmationView$$State`()
    }
}
