package com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy resolves this provider and its view state by their generated names
class `OnboardingItemPresenter$$ViewStateProvider`: ViewStateProvider() {
    /**
     * Each call builds a new view state instance for the presenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OnboardingItemView$$State`()
    }

}
