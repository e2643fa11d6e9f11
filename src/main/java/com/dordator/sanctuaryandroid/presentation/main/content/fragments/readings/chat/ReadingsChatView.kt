/*
 * Declares the calls a presenter makes on the readings chat screen. Moxy strategy annotations
 * decide which of these calls are kept and replayed to a view that attaches later. The matching
 * state class records them.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.data.intercom.IntercomConversation
import com.dordator.sanctuaryandroid.data.intercom.IntercomMessage
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface ReadingsChatView : BaseView {
    /**
     * SingleStateStrategy clears all earlier recorded calls when this one is made, so a reattached
     * view starts from its latest configuration.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun configureView(
        conversation: IntercomConversation,
        liveReadingTemplate: String,
        resumeConversationFooterText: String,
        chatMode: Boolean,
        resumedConversation: Boolean
    )

    @StateStrategyType(SkipStrategy::class)
    fun showSyncFailedAlert(message: String?)
    /**
     * The state class records methods that have no annotation with AddToEndStrategy, and replays
     * them in call order.
     */
    fun updateConversation(conversation: IntercomConversation)
    fun updateConversation(unsentMsg: IntercomMessage, sentMsg: IntercomMessage)
    fun beforeMessageSent(message: IntercomMessage)
    fun sendMessageFailed(message: IntercomMessage)
    fun enterSyncState()
    fun exitSyncState()
    fun conversationEnded(conversationID: String?, coinID: Long?)
    fun showResumeDialog(available: Boolean, isReverted: Boolean, footerTemplate: String)
    fun hideResumeDialog()
    @StateStrategyType(SkipStrategy::class)
    fun errorOnChatStart(errorMsg: String?)
    @StateStrategyType(SkipStrategy::class)
    fun showDontGoAlert()
}
