/*
 * Gson-mapped response for one conversation, with a nullable conversation and timestamp, like
 * IntercomPayload.
 */
package com.dordator.sanctuaryandroid.data.intercom

import com.google.gson.annotations.SerializedName

data class IntercomSinglePayload (
        @SerializedName("conversation") val conversation    : IntercomConversation?,
        @SerializedName("timestamp")    val timestamp       : Long?)
