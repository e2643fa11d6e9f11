/*
 * Message kinds, matched to the JSON strings text and image, that pick the MessageItem subtype.
 */
package com.dordator.sanctuaryandroid.data.payload.item

import com.google.gson.annotations.SerializedName

enum class MessageType {
    @SerializedName("text")
    TEXT,

    @SerializedName("image")
    IMAGE
}
