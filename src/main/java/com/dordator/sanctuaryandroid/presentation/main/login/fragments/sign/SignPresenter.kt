/*
 * Handles the sign-in and sign-up screen by passing each user action to loginManager and turning
 * the result into calls on the view state. Every email or Facebook flow hides the keyboard and
 * shows loading around the request. Each success and failure callback calls endLoading before it
 * does anything else. Login results go through checkLoginState, which chooses the next screen, and
 * failures show the manager's error message in an alert.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign

import com.arellomobile.mvp.InjectViewState
import com.facebook.CallbackManager
import com.dordator.sanctuaryandroid.business.manager.LoginManager
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.data.analytics.SanctuaryAdjust
import com.dordator.sanctuaryandroid.data.user.LoginState
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import javax.inject.Inject

@InjectViewState
class SignPresenter : BasePresenter<SignView>() {

    @Inject
    lateinit var loginManager: LoginManager

    @Inject
    lateinit var loggerManager: LoggerManager

    init {
        // Sets the lateinit managers during construction, so every method below can rely on them
        // being assigned.
        injector().inject(this)
    }


    fun onViewLoaded() {
        viewState.configureView()
    }

    fun loginWithFacebook(fragment: BaseFragment, callbackManager: CallbackManager) {
        viewState.hideKeyboard()
        // Unlike the email flows, loading starts only when loginManager invokes onStartFetchUser,
        // not before the request, so the keyboard hides first with no spinner yet.
        loginManager.facebookLogin(fragment, callbackManager,
                onStartFetchUser = {
                    viewState.startLoading()
                },
                onSuccess = {
                    viewState.endLoading()
                    checkLoginState(it)
                },
                onFailure = {
                    viewState.endLoading()
                    viewState.showErrorAlert(errorMessage = it)
                })

    }

    fun registerWithEmail(email: String, password: String) {
        viewState.startLoading()
        viewState.hideKeyboard()
        // A successful registration logs the SIGNUP analytics event and opens the confirmation
        // screen instead of going through checkLoginState.
        loginManager.emailRegister(email, password,
                onSuccess = {
                    loggerManager.logAdjustEvent(SanctuaryAdjust.SIGNUP)
                    viewState.endLoading()
                    viewState.openConfirmationScreen()
                },
                onFailure = {
                    viewState.endLoading()
                    viewState.showErrorAlert(errorMessage = it)
                })
    }

    fun loginWithEmail(email: String, password: String) {
        viewState.startLoading()
        viewState.hideKeyboard()
        // Success hands the returned LoginState to checkLoginState, the same path the Facebook
        // login uses.
        loginManager.emailLogin(email, password,
                onSuccess =
                {
                    viewState.endLoading()
                    checkLoginState(it)
                },
                onFailure = {
                    viewState.endLoading()
                    viewState.showErrorAlert(errorMessage = it)
                })
    }

    private fun checkLoginState(state: LoginState) {
        // Full info leads to content and partial info to onboarding. Any other state leaves the
        // user on this screen, with loading already ended and no message shown.
        when (state) {
            LoginState.RECEIVED_FULL_INFO ->
                viewState.openContentScreen()
            LoginState.RECEIVED_PARTIAL_INFO ->
                viewState.openOnboardingScreen()
            else -> {
            }
        }
    }

    fun resetPassword() {
        viewState.openResetScreen()
    }

    fun onLinkClicked(url: String) {
        viewState.openWebScreen(url)
    }
}
