package com.dordator.sanctuaryandroid.presentation.main.content.fragments.share

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy looks this class up by its name
class `SharePresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new state that holds no commands yet.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `ShareView$$State`()
}
