/*
 * Holds the line, file, method and host values for an event. The optional message stays null
 * unless the caller supplies one.
 */
package com.dordator.sanctuaryandroid.utils.telemetry.data

import com.google.gson.annotations.SerializedName

data class EventInfo(
    @SerializedName("line")
    val line: Int,

    @SerializedName("file")
    val file: String,

    @SerializedName("method")
    val method: String,

    @SerializedName("host")
    val host: String,

    @SerializedName("message")
    val message: String? = null
)
