/*
 * Adds to the shared base view the two calls this screen needs: showing the conversation list and
 * opening one conversation.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.data.intercom.IntercomConversation
import com.dordator.sanctuaryandroid.presentation.base.BaseView
import java.util.ArrayList

interface ReadingsHistoryView : BaseView {

    /**
     * Matches the generated command's strategy, so only the latest list is kept for later replay.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun configureView(conversations: ArrayList<IntercomConversation>)

    @StateStrategyType(SkipStrategy::class)
    fun openReadingsScreen(conversation: IntercomConversation)
}
