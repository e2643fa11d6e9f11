/*
 * Navigation calls the login presenter makes on LoginActivity, beyond BaseView's; SkipStrategy
 * keeps neither for replay to a later view.
 */
package com.dordator.sanctuaryandroid.presentation.main.login

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface LoginView : BaseView {

    @StateStrategyType(SkipStrategy::class)
    fun openOnboardingScreen()

    @StateStrategyType(SkipStrategy::class)
    fun openContentScreen()
}
