/*
 * Turns the update dialog's events into view commands: loading configures it, skip closes it, and
 * update dismisses it and then opens Google Play.
 */
package com.dordator.sanctuaryandroid.presentation.main.splash.fragments

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter

@InjectViewState
class AppUpdatePresenter: BasePresenter<AppUpdateView>() {

    fun onViewLoaded() {
        viewState.configureView()
    }

    fun onSkipClicked() {
        viewState.closeDialog()
    }

    fun onUpdateClicked() {
        viewState.goBack()
        viewState.openGooglePlay()
    }

}
