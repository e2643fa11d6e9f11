/*
 * Gson-mapped content of one payload entry: message items, buttons and an auto-advance setting,
 * each null when missing from the JSON.
 */
package com.dordator.sanctuaryandroid.data.payload

import com.google.gson.annotations.SerializedName
import com.dordator.sanctuaryandroid.data.payload.item.AutoAdvance
import com.dordator.sanctuaryandroid.data.payload.item.ButtonItem
import com.dordator.sanctuaryandroid.data.payload.item.MessageItem

/**
 * Instances are the values of Payload.payloadJSON.
 */
data class PayloadStruct(
        @SerializedName("items") val messageItems: ArrayList<MessageItem>?,
        @SerializedName("buttons") val buttonItems: ArrayList<ButtonItem>?,
        @SerializedName("auto_advance") val autoAdvance: AutoAdvance?
)
