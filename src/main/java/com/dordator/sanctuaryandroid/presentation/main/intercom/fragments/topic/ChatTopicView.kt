/*
 * Declares the topic screen's own view calls, each tagged with the strategy that
 * ChatTopicView$$State uses to decide whether a call is replayed. Toolbar, loading, alert and
 * navigation calls come from BaseView.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.data.intercom.ChatTopic
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface ChatTopicView : BaseView {

  // region Body view commands

  @StateStrategyType(SingleStateStrategy::class)
  fun configureView(topics: List<ChatTopic>, title: String)

  @StateStrategyType(SkipStrategy::class)
  fun topicSelected()

  @StateStrategyType(SkipStrategy::class)
  fun nextStep(topic: ChatTopic)

  // endregion

}
