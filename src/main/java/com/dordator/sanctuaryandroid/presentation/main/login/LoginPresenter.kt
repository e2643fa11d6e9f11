/*
 * Drives automatic login: when asked, it shows loading and starts LoginManager.autoLogin, then
 * routes the result to the content screen, the onboarding screen or an error alert. Loading is
 * closed on success, on failure, and when autoLogin does not start.
 */
package com.dordator.sanctuaryandroid.presentation.main.login

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.LoginManager
import com.dordator.sanctuaryandroid.data.user.LoginState
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import javax.inject.Inject

@InjectViewState
class LoginPresenter : BasePresenter<LoginView>() {

    @Inject
    lateinit var loginManager: LoginManager

    init {
        injector().inject(this)
    }

    /**
     * With autoLogin, logs in with the stored credentials (if any) and opens the screen the login
     * state calls for.
     */
    fun onViewLoaded(autoLogin: Boolean) {
        if (!autoLogin) return

        viewState.startLoading()
        val started = loginManager.autoLogin(
                onSuccess = {
                    viewState.endLoading()
                    when (it) {
                        LoginState.RECEIVED_FULL_INFO -> viewState.openContentScreen()
                        LoginState.RECEIVED_PARTIAL_INFO -> viewState.openOnboardingScreen()
                    }
                },
                onFailure = {
                    viewState.endLoading()
                    viewState.showErrorAlert(errorMessage = it)
                })
        // When autoLogin reports it did not start, loading is ended here, because otherwise only
        // the two callbacks above end it.
        if (!started) viewState.endLoading()
    }
}
