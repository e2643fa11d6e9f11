/*
 * Adapts a fixed list of chat topics to a RecyclerView, inflating one item_chat_topic row per
 * topic. Each bound row shows the topic title, is marked selected when it equals the presenter's
 * selectedTopic, and forwards taps to presenter.onTopicSelected. The selection lives in the
 * presenter, and a row shows it only when that row is rebound.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.intercom.ChatTopic

class ChatTopicAdapter(private val presenter: ChatTopicPresenter, private val topics: List<ChatTopic>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChatTopicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_topic, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val topic = topics[position]
        (holder as ChatTopicViewHolder).onBind(topic, presenter)
    }

    override fun getItemCount(): Int {
        return topics.size
    }

    class ChatTopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(topic: ChatTopic, presenter: ChatTopicPresenter) {
            val textView = itemView.findViewById<TextView>(R.id.topic_title)!!
            textView.setText(topic.title)

            // Compares with ==, that is ChatTopic.equals, and the highlight changes only when this
            // row is bound again.
            itemView.isSelected = topic == presenter.selectedTopic

            itemView.setOnClickListener {
                presenter.onTopicSelected(topic)
            }
        }
    }
}
