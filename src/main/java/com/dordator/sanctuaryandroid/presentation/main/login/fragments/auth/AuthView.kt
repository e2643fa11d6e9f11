/*
 * Commands a presenter sends to the auth screen, beyond those inherited from BaseView.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.auth

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.presentation.base.BaseView
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign.SignType

interface AuthView : BaseView {

    /**
     * Skipped, not stored, so a reattached view never reopens the sign screen.
     */
    @StateStrategyType(SkipStrategy::class)
    fun openSignScreen(type: SignType)

    fun configureView(version: String)

    fun restartApp()
}
