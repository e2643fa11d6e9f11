/*
 * Who wrote a chat message, matched to the JSON strings user and device.
 */
package com.dordator.sanctuaryandroid.data.payload.item

import com.google.gson.annotations.SerializedName

enum class MessageAuthor {
    @SerializedName("user")
    USER,

    @SerializedName("device")
    DEVICE
}
