/*
 * Connects the fragment's view-state commands to UserManager. It sends configureView and
 * openResetScreen straight to the view. A change request is wrapped in a ChangePasswordInfo and
 * sent to userManager, with loading shown until either callback runs.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.change

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.data.user.ChangePasswordInfo
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import javax.inject.Inject

@InjectViewState
class ChangePasswordPresenter : BasePresenter<ChangePasswordView>() {

    @Inject
    lateinit var userManager: UserManager

    init {
        // Injection runs in init, so userManager is set before any method can use it.
        injector().inject(this)
    }

    fun onViewLoaded() {
        viewState.configureView()
    }

    fun resetPassword() {
        viewState.openResetScreen()
    }

    fun changePassword(oldPassword: String, newPassword: String) {
        val passwordInfo = ChangePasswordInfo(oldPassword, newPassword)

        viewState.startLoading()

        viewState.hideKeyboard()

        // Both callbacks end loading first. Success then closes the screen, and failure shows the
        // message it was given.
        userManager.changePassword(passwordInfo, {
            viewState.endLoading()
            viewState.closeScreen()
        }, { message ->
            viewState.endLoading()
            viewState.showErrorAlert(errorMessage = message)
        })
    }
}
