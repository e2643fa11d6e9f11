/*
 * Declares the settings tab screen's view commands: a one-time configuration whose saved state
 * replaces any earlier queued commands, and switching to a given SettingsScreen.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface SettingsTabView : BaseView {

    @StateStrategyType(SingleStateStrategy::class)
    fun configureView()

    fun switchTab(screen: SettingsScreen)

}
