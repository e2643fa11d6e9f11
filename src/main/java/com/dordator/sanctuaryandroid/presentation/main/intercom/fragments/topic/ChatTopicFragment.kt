/*
 * Hosts the topic-selection step of the chat. Once its view exists, it asks the presenter to load
 * topics, and the presenter calls back configureView with the list and the step title. A tap on a
 * row goes through the adapter to the presenter, which stores the choice and calls topicSelected
 * to enable the start button and redraw the highlight. The start button calls startReading, and
 * the presenter's nextStep callback hands the chosen topic to the hosting ReadingsChatActivity.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.intercom.ChatTopic
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.intercom.ReadingsChatActivity

class ChatTopicFragment : BaseFragment(), ChatTopicView {

    @InjectPresenter
    lateinit var presenter: ChatTopicPresenter

    private lateinit var topicAdapter: ChatTopicAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat_topic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after the view is inflated, because configureView reads its widgets through
        // requireView().
        presenter.onViewLoaded()
    }

    /**
     * A new adapter is built on each call, and the start button is enabled only if a topic is
     * already chosen.
     */
    override fun configureView(topics: List<ChatTopic>, title: String) {
       topicAdapter = ChatTopicAdapter(presenter, topics)
       topicAdapter.setHasStableIds(false)
        requireView().findViewById<RecyclerView>(R.id.recycler_topics).layoutManager = LinearLayoutManager(
            context
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_topics).adapter = topicAdapter
        // Start stays disabled until a topic is chosen; startReading() also ignores taps while
        // nothing is chosen.
        requireView().findViewById<Button>(R.id.start_the_reading_btn).isEnabled = presenter.selectedTopic != null
        requireView().findViewById<Button>(R.id.start_the_reading_btn).setOnClickListener { presenter.startReading() }
        requireView().findViewById<TextView>(R.id.step_title).text = title
    }

    override fun nextStep(topic: ChatTopic) {
        // With as?, a host that is not a ReadingsChatActivity gives null, and the topic is not
        // passed on.
        val currentActivity = activity as? ReadingsChatActivity
        currentActivity?.nextStep(topic)
    }

    override fun topicSelected() {
        requireView().findViewById<Button>(R.id.start_the_reading_btn).isEnabled = true
        // Rebinds every row, so the old selection loses its selected state and the new one gains
        // it.
        topicAdapter.notifyDataSetChanged()
    }
}
