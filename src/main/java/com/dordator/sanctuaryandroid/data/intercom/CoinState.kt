/*
 * Two coin states, each mapped by Gson to its JSON string.
 */
package com.dordator.sanctuaryandroid.data.intercom

import com.google.gson.annotations.SerializedName

enum class CoinState {
    @SerializedName("pending_reading")
    PENDING,
    @SerializedName("unused")
    UNUSED
}
