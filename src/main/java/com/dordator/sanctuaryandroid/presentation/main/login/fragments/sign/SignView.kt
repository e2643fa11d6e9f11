/*
 * Declares the sign screen's view contract on top of BaseView. configureView has no strategy
 * annotation of its own, while the five open calls use SkipStrategy, so Moxy does not queue or
 * replay them.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface SignView : BaseView {

    fun configureView()

    @StateStrategyType(SkipStrategy::class)
    fun openContentScreen()

    @StateStrategyType(SkipStrategy::class)
    fun openOnboardingScreen()

    @StateStrategyType(SkipStrategy::class)
    fun openConfirmationScreen()

    @StateStrategyType(SkipStrategy::class)
    fun openResetScreen()

    @StateStrategyType(SkipStrategy::class)
    fun openWebScreen(url: String)
}
