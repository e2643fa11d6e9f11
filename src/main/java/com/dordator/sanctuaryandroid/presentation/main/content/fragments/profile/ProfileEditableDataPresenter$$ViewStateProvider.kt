/*
 * Supplies the view state the MVP library attaches to ProfileEditableDataPresenter: a new
 * ProfileEditableDataView$$State on each call.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProfileEditableDataPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProfileEditableDataView$$State`()
    }
}
