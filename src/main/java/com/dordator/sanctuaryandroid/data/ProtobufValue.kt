/*
 * Gson model holding a string or boolean value; each defaults to null when absent.
 */
package com.dordator.sanctuaryandroid.data

import com.google.gson.annotations.SerializedName

data class ProtobufValue(
    @SerializedName("StringValue")
    val string: String? = null,
    @SerializedName("BoolValue")
    val boolean: Boolean? = null
)
