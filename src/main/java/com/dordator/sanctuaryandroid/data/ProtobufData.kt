/*
 * Gson model wrapping one optional value read from the JSON key Kind.
 */
package com.dordator.sanctuaryandroid.data

import com.google.gson.annotations.SerializedName

data class ProtobufData(
    @SerializedName("Kind")
    val kind: ProtobufValue?)
