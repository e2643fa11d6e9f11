/*
 * Adds the reset screen's two own view calls to BaseView. openConfirmationScreen uses
 * SkipStrategy, so it is not replayed after reattachment.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface ResetView : BaseView {

    fun configureView()

    @StateStrategyType(SkipStrategy::class)
    fun openConfirmationScreen()
}
