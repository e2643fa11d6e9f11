/*
 * Gives Moxy the view state for ReadingsTabPresenter: a new ReadingsTabView$$State on each call.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ReadingsTabPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReadingsTabView$$State`()
    }
}
