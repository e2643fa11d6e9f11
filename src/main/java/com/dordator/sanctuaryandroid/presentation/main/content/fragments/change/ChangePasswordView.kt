/*
 * Declares the change-password screen's view calls beyond BaseView; openResetScreen and
 * closeScreen use SkipStrategy, so they are not replayed to views that attach later.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.change

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface ChangePasswordView : BaseView {

    fun configureView()

    @StateStrategyType(SkipStrategy::class)
    fun openResetScreen()

    @StateStrategyType(SkipStrategy::class)
    fun closeScreen()

}
