/*
 * Declares the commands a presenter can send to the available-readings screen on top of BaseView.
 * Each command's Moxy strategy annotation decides whether the call is kept for replay to a view
 * that attaches later.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoin
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoinsList
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface ReadingsAvailableView:BaseView {

    /**
     * SingleStateStrategy keeps only the latest call, so a reattached view gets just the newest
     * list and texts. The two Skip commands below are never replayed.
     */
    @StateStrategyType(value = SingleStateStrategy::class)
    fun configureView(coinsList: IntercomCoinsList, buyReadingButtonBottomOfTheListText: String?, buyReadingButtonEmptyViewText: String?, buyReadingTitle:String?)

    @StateStrategyType(value = SkipStrategy::class)
    fun startChatOnBoarding(coin: IntercomCoin?)

    @StateStrategyType(value = SkipStrategy::class)
    fun returnToConversation(lastConversationID: String, coinID: Long)
}
