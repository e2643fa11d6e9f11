/*
 * Shows the messages of one IntercomConversation in a RecyclerView, picking a text or image row
 * for each message and handing each message to a shared payload view holder as a TextItem or
 * ImageItem. The conversation is mutable state. update(conversation) either swaps it wholesale or
 * merges the incoming messages into the current list in place, and update(prevMsg, newMsg)
 * replaces or appends a single message. Both then redraw every row with notifyDataSetChanged. The
 * Boolean returned by update(conversation) tells the caller whether a new device message landed at
 * the end of the list.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.intercom.IntercomConversation
import com.dordator.sanctuaryandroid.data.intercom.IntercomMessage
import com.dordator.sanctuaryandroid.data.payload.PayloadType
import com.dordator.sanctuaryandroid.data.payload.item.ImageItem
import com.dordator.sanctuaryandroid.data.payload.item.MessageAuthor
import com.dordator.sanctuaryandroid.data.payload.item.MessageType
import com.dordator.sanctuaryandroid.data.payload.item.TextItem
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload.PayloadAdapter

class ReadingsMessagesAdapter(private var conversation: IntercomConversation) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at the initial message count, and onBindViewHolder raises it to one past the highest
     * position bound so far.
     */
    private var oldMessagesCount: Int = conversation.messages?.size ?: 0
    /**
     * These codes are returned by getItemViewType and switched on in onCreateViewHolder, which
     * throws for any other value, so both places must stay in step.
     */
    private val TYPE_TEXT = 1
    private val TYPE_IMAGE = 2

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TEXT -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_payload_text,
                    parent,
                    false
                )
                MessageViewHolder(view)
            }
            TYPE_IMAGE -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_payload_image,
                    parent,
                    false
                )
                MessageImageViewHolder(view)
            }
            else -> {
                throw IllegalArgumentException("Unsupported view type $viewType")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        conversation.messages?.let {
            // The when has no else branch, so a new MessageType value needs a case here before
            // this compiles.
            return when (it[position].messageType) {
                MessageType.TEXT -> TYPE_TEXT
                MessageType.IMAGE -> TYPE_IMAGE
            }
        }
        // Reached only when messages is null, in which case getItemCount is 0 and no row is
        // requested.
        return TYPE_TEXT
    }

    override fun getItemCount(): Int = conversation.messages?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // For example, with oldMessagesCount 5, binding position 7 sets it to 8, while binding
        // position 3 leaves it at 5.
        if (position >= oldMessagesCount) {
            oldMessagesCount = position + 1
        }
        conversation.messages?.let {
            // Both holder types are bound with shouldAnimate false, and a holder of any other type
            // is left untouched.
            when (holder) {
                is MessageViewHolder -> holder.onBind(it[position], false)
                is MessageImageViewHolder -> holder.onBind(it[position], false)
            }
        }
    }

    fun update(conversation: IntercomConversation): Boolean {
        // A status change replaces the conversation outright and always reports true; with the
        // same status, the incoming messages are merged into the current list.
        val newMessagesAppeared = if (this.conversation.status != conversation.status) {
            this.conversation = conversation
            true
        } else {
            mergeConversation(conversation)
        }
        // Runs on both paths, so every update rebinds all rows.
        notifyDataSetChanged()
        return newMessagesAppeared
    }

    /**
     * Merges the messages of [conversationToMerge] into the current conversation.
     *
     * @param conversationToMerge - new intercomConversation
     * @return true when a new message from the device was appended at the end, or when the current conversation had no messages
     */
    private fun mergeConversation(conversationToMerge: IntercomConversation): Boolean {
        // With no current message list, the incoming conversation is adopted whole and true is
        // returned.
        val messages = conversation.messages ?: run {
            conversation = conversationToMerge
            return true
        }
        var positionOfFromDeviceMessage = -1
        // Incoming messages are handled one by one, each against the list as already changed by
        // the earlier ones.
        conversationToMerge.messages?.forEach { messageToMerge ->
            val size = messages.size
            var insertIndex = 0
            var matchedExisting = false
            var i = 0
            // Looks for a matching entry while moving insertIndex past every entry that the
            // incoming message should follow.
            while (i < size) {
                val intercomMessage = messages[i]
                if (intercomMessage.id == messageToMerge.id && messageToMerge.id != null
                    || intercomMessage.id == null
                    && intercomMessage.createdAt == messageToMerge.createdAt // messages without id are matched by creation time and author
                    && intercomMessage.author == messageToMerge.author
                ) {
                    // The matched entry is removed and its index kept, so the incoming copy goes
                    // back into the same slot; break ends the scan early.
                    messages.removeAt(i)
                    insertIndex = i
                    matchedExisting = true
                    break
                }
                // insertIndex moves just after an entry whose id is smaller when both ids exist,
                // or whose creation time is earlier, and also whenever either creation time is
                // null; for existing ids 1, 2, 3 and incoming id 4, it ends at 3.
                if (messageToMerge.id != null && intercomMessage.id != null
                    && intercomMessage.id < messageToMerge.id
                    || (messageToMerge.createdAt == null
                            || intercomMessage.createdAt == null ||
                            intercomMessage.createdAt < messageToMerge.createdAt)
                ) {
                    insertIndex = i + 1
                }
                i++
            }
            // For example, with ids 1, 2, 3 and an unmatched device message with id 4 and a later
            // time, insertIndex 3 equals size 3, so the position is recorded.
            if (!matchedExisting && messageToMerge.author == MessageAuthor.DEVICE && insertIndex == messages.size) {
                // remembering position of message from device that was not in original list
                positionOfFromDeviceMessage = insertIndex
            }
            // a matched message replaces the local one at the same position,
            // an unmatched one is only inserted when it comes from the device
            if (matchedExisting || messageToMerge.author == MessageAuthor.DEVICE) {
                messages.add(insertIndex, messageToMerge)
            }
        }
        // True only when at least one unmatched device message went to the very end; a replacement
        // or a mid-list insert alone gives false.
        return positionOfFromDeviceMessage != -1
    }

    /**
     * Finds prevMsg by equality via indexOf and replaces it, or appends newMsg when prevMsg is
     * null or absent; a null newMsg does nothing, and a null message list changes nothing but
     * still triggers a redraw.
     */
    fun update(prevMsg: IntercomMessage?, newMsg: IntercomMessage?) {
        if (newMsg != null) {
            conversation.messages?.let { messages ->
                val idx = messages.indexOf(prevMsg)
                if (prevMsg != null && idx >= 0) {
                    messages[idx] = newMsg
                } else {
                    messages.add(newMsg)
                }
            }
            notifyDataSetChanged()
        }
    }

    class MessageViewHolder(itemView: View) : PayloadAdapter.PayloadTextViewHolder(itemView, PayloadType.READING) {

        fun onBind(msg: IntercomMessage, shouldAnimate: Boolean) {
            // The third argument passed to the shared text holder is null.
            super.onBind(msg.intercomMessageAsTextItem(), shouldAnimate, null)
        }

        /**
         * The message text is stored under the "message" key; a null message leaves the attributes
         * empty.
         */
        private fun IntercomMessage.intercomMessageAsTextItem(): TextItem {
            val attributes = hashMapOf<String, Any>()
            message?.let {
                attributes["message"] = it
            }
            return TextItem(MessageType.TEXT, author, 0.0, attributes)
        }
    }

    class MessageImageViewHolder(itemView: View) : PayloadAdapter.PayloadImageViewHolder(itemView) {

        fun onBind(msg: IntercomMessage, shouldAnimate: Boolean) {
            // An empty lambda is passed as the last argument to the shared image holder.
            super.onBind(msg.intercomMessageAsImageItem(), shouldAnimate) {}
        }

        /**
         * For image rows, the message string is stored as the "url" attribute.
         */
        private fun IntercomMessage.intercomMessageAsImageItem(): ImageItem {
            val attributes = hashMapOf<String, Any>()
            message?.let {
                attributes["url"] = it
            }
            return ImageItem(MessageType.IMAGE, author, 0.0, attributes)
        }
    }
}
