/*
 * Keeps the chosen topic and drives ChatTopicView. It loads the topic list and title from
 * IntercomManager when the view is ready, records the selection, and moves to the next step only
 * when a topic is set.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.IntercomManager
import com.dordator.sanctuaryandroid.data.intercom.ChatTopic
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter

import javax.inject.Inject

@InjectViewState
class ChatTopicPresenter : BasePresenter<ChatTopicView>() {

    @Inject
    lateinit var intercomManager: IntercomManager

    var selectedTopic: ChatTopic? = null

    init {
        // Injection runs at construction, so intercomManager is set before onViewLoaded uses it.
        injector().inject(this)
    }

    fun onViewLoaded() {
        viewState.configureView(intercomManager.buildTopicList(), intercomManager.getText("intercom_conv_topic_title"))
    }

    fun onTopicSelected(chatTopic: ChatTopic) {
        selectedTopic = chatTopic
        viewState.topicSelected()
    }

    fun startReading() {
        if (selectedTopic != null)
            viewState.nextStep(selectedTopic!!)
    }
}
