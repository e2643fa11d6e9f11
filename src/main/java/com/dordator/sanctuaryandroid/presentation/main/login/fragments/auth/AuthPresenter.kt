/*
 * Runs the auth screen's logic. It supplies the version string, sends sign-up and sign-in taps to
 * the sign screen and applies a chosen host.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.auth

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.CommonManager
import com.dordator.sanctuaryandroid.business.manager.analytics.FirebaseAnalyticsManager
import com.dordator.sanctuaryandroid.business.networking.ApiClient
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign.SignType

import javax.inject.Inject

@InjectViewState
class AuthPresenter : BasePresenter<AuthView>() {
    @Inject
    lateinit var apiClient: ApiClient
    @Inject
    lateinit var commonManager: CommonManager
    @Inject
    lateinit var firebaseAnalyticsManager: FirebaseAnalyticsManager

    /**
     * Injection runs in the constructor, so the three dependencies are set before any method can
     * use them.
     */
    init {
        injector().inject(this)
    }

    fun onViewLoaded() {
        viewState.configureView(commonManager.getSanctuaryVersionString())
    }

    fun onSignClicked(type: SignType) {
        viewState.openSignScreen(type)
    }

    fun switchHost(newHost: String) {
        commonManager.switchHost(newHost)
        apiClient.changeRetrofit(null)
        firebaseAnalyticsManager.updateProperties()
        // The restart is requested only after the host, the API client and the analytics
        // properties have all been updated.
        viewState.restartApp()
    }
}
