/*
 * Declares what a payload presenter can ask its screen to do: show message and button lists, open
 * other screens and play one-off effects. The strategy annotations decide which calls are kept and
 * replayed into a view that attaches later.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecast
import com.dordator.sanctuaryandroid.data.payload.item.ButtonItem
import com.dordator.sanctuaryandroid.data.payload.item.MessageItem
import com.dordator.sanctuaryandroid.data.payload.item.WelcomeItem
import com.dordator.sanctuaryandroid.presentation.base.BaseView
import java.util.ArrayList

interface PayloadView : BaseView {

    /**
     * Only the latest showPayload is kept for replay, so a reattached screen rebuilds from the
     * last lists rather than from every earlier update.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPayload(
        messageItems: List<MessageItem>,
        buttonItems: ArrayList<ButtonItem>,
        welcomeItem: WelcomeItem?,
        isFirstLoad: Boolean,
    )

    /**
     * This method and showBirthdayConfetti carry no annotation; the state class queues both with
     * AddToEndStrategy.
     */
    fun prepareForUpdate()

    /**
     * SkipStrategy drops a call made while no view is attached and never repeats it on reattach;
     * every open* method below follows the same rule.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showNextGuide(title: String)

    fun showBirthdayConfetti(resource: Int)

    @StateStrategyType(SkipStrategy::class)
    fun openShareScreen(text: String, isPlanetReport: Boolean)

    @StateStrategyType(SkipStrategy::class)
    fun openGuideScreen()

    @StateStrategyType(SkipStrategy::class)
    fun openReadingsScreen()

    @StateStrategyType(SkipStrategy::class)
    fun openAppRateDialog()

    @StateStrategyType(SkipStrategy::class)
    fun openMonthlyForecast(monthlyForecast: MonthlyForecast?)
}
