/*
 * Gives ContentPresenter its view state: each getViewState call builds a new ContentView$$State.
 */
package com.dordator.sanctuaryandroid.presentation.main.content

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ContentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ContentView$$State`()
    }
}
