/*
 * Gives Moxy the view state for ChangePasswordPresenter, a new ChangePasswordView$$State on each
 * call, through which viewState commands reach the fragment.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.change

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ChangePasswordPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChangePasswordView$$State`()
    }
}
