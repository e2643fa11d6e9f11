/*
 * Supplies the presenter's view state, a fresh AppUpdateView$$State that records commands and
 * forwards them to the dialog.
 */
package com.dordator.sanctuaryandroid.presentation.main.splash.fragments

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AppUpdatePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `AppUpdateView$$State`()
}
