/*
 * Gson-mapped chat message with a local send status that falls back to DELIVERED and a message
 * type that falls back to TEXT when absent.
 */
package com.dordator.sanctuaryandroid.data.intercom

import com.google.gson.annotations.SerializedName
import com.dordator.sanctuaryandroid.data.payload.item.MessageAuthor
import com.dordator.sanctuaryandroid.data.payload.item.MessageType

data class IntercomMessage (
    @SerializedName("id")           val id          : String?,
    @SerializedName("message")      val message     : String?,
    @SerializedName("created_at")   val createdAt   : Long?,
    @SerializedName("author")       val author      : MessageAuthor,
    @SerializedName("type")         val type        : MessageType?
) {
    /**
     * Not a constructor parameter, so it is left out of equals, hashCode and copy; the getter
     * turns a stored null into DELIVERED.
     */
    var sendStatus : MessageSentStatus? = MessageSentStatus.DELIVERED
        get() = field ?: MessageSentStatus.DELIVERED

    val messageType: MessageType get() = when (type) {
        null -> MessageType.TEXT
        else -> type
    }
}
