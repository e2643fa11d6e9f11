/*
 * Adds the update dialog's own commands to BaseView; closeDialog uses SkipStrategy, so it is never
 * replayed to a view that attaches later.
 */
package com.dordator.sanctuaryandroid.presentation.main.splash.fragments

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface AppUpdateView : BaseView {

    fun configureView()

    @StateStrategyType(SkipStrategy::class)
    fun closeDialog()

}
