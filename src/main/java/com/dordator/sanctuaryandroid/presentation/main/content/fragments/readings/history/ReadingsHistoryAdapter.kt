/*
 * Lists conversations in a RecyclerView, with one row per conversation showing its icon and a name
 * and date, both formatted from dateAt. Tapping a row hands that conversation to the presenter's
 * onReadingClicked. Row ids come from the conversation ids, which supports the stable-id setting
 * made by the fragment.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.intercom.IntercomConversation
import com.dordator.sanctuaryandroid.utils.DatePattern

import kotlinx.android.synthetic.main.item_readings_history.view.*

class ReadingsHistoryAdapter(
    private val conversations: ArrayList<IntercomConversation>,
    private val presenter: ReadingsHistoryPresenter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_readings_history, parent, false)

        return ReadingsHistoryViewHolder(view)
    }

    // The cast holds because onCreateViewHolder only ever creates ReadingsHistoryViewHolder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReadingsHistoryViewHolder).onBind(conversations[position], presenter)
    }

    override fun getItemCount() = conversations.size

    // With setHasStableIds(true), RecyclerView expects these ids to be unique per row, so two
    // conversations sharing an id would confuse row reuse.
    override fun getItemId(position: Int): Long {
        return conversations[position].id.toLong()
    }

    class ReadingsHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(conversation: IntercomConversation, presenter: ReadingsHistoryPresenter) {
            // Without dateAt the name and date are left blank.
            val conversationDate = conversation.dateAt

            itemView.reading_type_img.setImageResource(conversation.conversationIcon)
            // The icon and the click listener are set before the null check, so rows without a
            // date still show their icon and respond to taps.
            itemView.setOnClickListener { presenter.onReadingClicked(conversation) }
            if (conversationDate == null) {
                itemView.reading_name.text = ""
                itemView.reading_date.text = ""
                return
            }
            // Name and date come from the same dateAt, formatted with two different patterns.
            itemView.reading_name.text =
                DatePattern.READINGS_HISTORY_CONVERSATION_NAME.getFormattedDate(conversationDate)
            itemView.reading_date.text =
                DatePattern.READINGS_HISTORY_CONVERSATION_DATE.getFormattedDate(conversationDate)
        }

    }
}
