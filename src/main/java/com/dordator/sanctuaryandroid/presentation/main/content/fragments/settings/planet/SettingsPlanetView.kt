/*
 * Adds the planet settings screen's own calls to BaseView, and each call declares a replay
 * strategy.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.data.guide.GuideItem
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface SettingsPlanetView: BaseView {

    /**
     * Only the latest configuration is kept for a view that attaches later.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun configureView(planetSections: ArrayList<GuideItem>, isStub: Boolean, moreInfoText: String)

    /**
     * Not replayed, so a view that attaches later never reopens the planet.
     */
    @StateStrategyType(SkipStrategy::class)
    fun openPlanetScreen(title: String)
}
