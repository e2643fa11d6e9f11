/*
 * Supplies the library with a new DontGoDialogView$$State, the queue-keeping view state that
 * DontGoDialogPresenter sends its commands through.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `DontGoDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `DontGoDialogView$$State`()
}
