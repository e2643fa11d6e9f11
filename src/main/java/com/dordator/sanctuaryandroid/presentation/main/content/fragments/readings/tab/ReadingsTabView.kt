/*
 * Declares what a readings tab screen must do beyond BaseView: take the number of available
 * readings and whether subscription mode is on, both when it is set up and whenever the count
 * changes.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface ReadingsTabView : BaseView {

    @StateStrategyType(SingleStateStrategy::class)
    fun configureView(availableCount: Int, subscriptionMode: Boolean)

    fun onNewReadingsCount(availableCount: Int, subscriptionMode: Boolean)
}
