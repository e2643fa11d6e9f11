/*
 * Returns a new ChatTopicView$$State instance as the view state on every getViewState call.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ChatTopicPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChatTopicView$$State`()
    }
}
