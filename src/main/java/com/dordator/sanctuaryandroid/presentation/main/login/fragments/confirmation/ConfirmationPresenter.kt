/*
 * Presenter that only relays commands: each method forwards to the same-named call on its view
 * state, which passes it on to the attached ConfirmationView.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter

@InjectViewState
class ConfirmationPresenter : BasePresenter<ConfirmationView>() {

    fun onViewLoaded() {
        viewState.configureView()
    }

    fun backToLogin() {
        viewState.backToLogin()
    }
}
