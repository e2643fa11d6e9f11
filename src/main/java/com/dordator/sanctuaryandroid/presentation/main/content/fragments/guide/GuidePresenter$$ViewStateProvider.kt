/*
 * Supplies the guide presenter's view state by returning a new GuideView$$State on each call to
 * getViewState.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `GuidePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `GuideView$$State`()
    }
}
