/*
 * Gives the MVP library a new ConfirmProfileView$$State each time it asks for this presenter's
 * view state.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.profile

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ConfirmProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ConfirmProfileView$$State`()
    }
}
