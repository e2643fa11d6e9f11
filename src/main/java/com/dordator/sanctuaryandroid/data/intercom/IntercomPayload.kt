/*
 * Gson-mapped response carrying a nullable conversation list and a nullable timestamp number.
 */
package com.dordator.sanctuaryandroid.data.intercom

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class IntercomPayload (
    @SerializedName("conversations")    val conversations   : ArrayList<IntercomConversation>?,
    @SerializedName("timestamp")        val timestamp       : Long?)
