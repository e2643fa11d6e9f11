/*
 * Drives the password reset. loginManager is filled by injection at construction, before any
 * method can use it. Every screen change goes through viewState rather than a view reference.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.LoginManager
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import javax.inject.Inject

@InjectViewState
class ResetPresenter : BasePresenter<ResetView>() {

    @Inject
    lateinit var loginManager: LoginManager

    init {
        injector().inject(this)
    }

    fun onViewLoaded() {
        viewState.configureView()
    }

    /**
     * Both callbacks end loading before navigating or showing the alert, so the spinner is cleared
     * first on either path.
     */
    fun resetPassword(email: String) {
        viewState.startLoading()
        viewState.hideKeyboard()
        loginManager.resetPassword(email, onSuccess = {
            viewState.endLoading()
            viewState.openConfirmationScreen()
        }, onFailure = {
            viewState.endLoading()
            viewState.showErrorAlert(errorMessage = it)
        })
    }
}
