/*
 * Open or closed conversation status, mapped by Gson to lowercase strings.
 */
package com.dordator.sanctuaryandroid.data.intercom

import com.google.gson.annotations.SerializedName

enum class ConversationStatus {
    @SerializedName("open")
    OPEN,
    @SerializedName("closed")
    CLOSED
}
