package com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy looks this class up by its generated name
open class `SignPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call returns a new SignView$$State, which holds the commands Moxy replays to the view.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SignView$$State`()
    }
}
