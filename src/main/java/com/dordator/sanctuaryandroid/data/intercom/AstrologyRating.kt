/*
 * Holds one rating submission, serialized by Gson under snake_case JSON names; software defaults
 * to "intercom" when not passed.
 */
package com.dordator.sanctuaryandroid.data.intercom

import com.google.gson.annotations.SerializedName

data class AstrologyRating(
    @SerializedName("user_id") val userID: String,
    @SerializedName("rating") val rating: Int,
    @SerializedName("feedback") val review: String,
    @SerializedName("coin_id") val coinID: Long,
    @SerializedName("conversation_id") val conversationID: String,
    @SerializedName("user_software") val software: String = "intercom"
)
