/*
 * Supplies the view state for WebPresenter, and each call returns a new WebView$$State, so
 * separate presenters never share one command queue.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.web

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `WebPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `WebView$$State`()
    }
}
