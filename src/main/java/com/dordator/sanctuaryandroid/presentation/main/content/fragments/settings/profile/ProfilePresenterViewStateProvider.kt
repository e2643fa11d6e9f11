package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy resolves this class and the view state by their generated names
open class `ProfilePresenter$$ViewStateProvider`: ViewStateProvider() {
    /**
     * Moxy calls this to create the view state that replays commands to ProfileView.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProfileView$$State`()
    }
}
