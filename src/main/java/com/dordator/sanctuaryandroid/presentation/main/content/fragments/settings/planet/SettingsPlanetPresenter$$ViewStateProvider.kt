/*
 * Gives the presenter a new SettingsPlanetView$$State on each getViewState call, and that state
 * queues and forwards every view command.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `SettingsPlanetPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SettingsPlanetView$$State`()
    }
}
