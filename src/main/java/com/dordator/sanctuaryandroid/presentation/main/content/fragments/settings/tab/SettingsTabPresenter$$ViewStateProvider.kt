/*
 * Gives the Moxy library a new SettingsTabView$$State, through which presenter calls on viewState
 * reach the view.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SettingsTabPresenter$$ViewStateProvider` : ViewStateProvider(){

    override fun getViewState(): MvpViewState<out MvpView> = `SettingsTabView$$State`()

}
