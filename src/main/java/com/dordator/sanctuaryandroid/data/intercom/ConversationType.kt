/*
 * Three reading types mapped by Gson to lowercase strings; IntercomCoin treats null as ASTROLOGY.
 */
package com.dordator.sanctuaryandroid.data.intercom

import com.google.gson.annotations.SerializedName

enum class ConversationType {
    @SerializedName("astrology")
    ASTROLOGY,
    @SerializedName("tarot")
    TAROT,
    @SerializedName("psychic")
    PSYCHIC
}
