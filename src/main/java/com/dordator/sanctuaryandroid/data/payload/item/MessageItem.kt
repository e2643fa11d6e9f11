/*
 * Base chat message parsed from JSON, whose getChildClass rewraps it as the subtype that matches
 * its type.
 */
package com.dordator.sanctuaryandroid.data.payload.item

import com.google.gson.annotations.SerializedName

import java.util.HashMap

open class MessageItem(
        @SerializedName("type")
        val type: MessageType,

        @SerializedName("author")
        val author: MessageAuthor,

        @SerializedName("typing_duration")
        val typingDuration: Double = 0.0,

        @SerializedName("value")
        val value: HashMap<String, Any>?
) {
    /**
     * Each call builds a fresh object that shares this value map; the reified cast throws
     * ClassCastException when T does not match, for example when an ImageItem is requested from a
     * TEXT item.
     */
    inline fun <reified T> getChildClass(): T {
        return when (type) {
            MessageType.TEXT -> TextItem(type, author, typingDuration, value)
            MessageType.IMAGE -> ImageItem(type, author, typingDuration, value)
        } as T
    }
}
