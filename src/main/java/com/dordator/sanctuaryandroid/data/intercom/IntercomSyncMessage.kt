/*
 * Maps message text to the JSON key msg and pairs it with a required timestamp number.
 */
package com.dordator.sanctuaryandroid.data.intercom

import com.google.gson.annotations.SerializedName

data class IntercomSyncMessage (
    @SerializedName("msg")        val message       : String,
    @SerializedName("timestamp")  val timestamp     : Long)
