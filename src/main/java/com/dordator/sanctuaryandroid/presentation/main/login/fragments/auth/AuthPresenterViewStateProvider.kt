package com.dordator.sanctuaryandroid.presentation.main.login.fragments.auth

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy locates this provider by its class name
class `AuthPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> {
		// Each call returns a new AuthView$$State for an AuthPresenter.
		return `AuthView$$State`()
	}
}
