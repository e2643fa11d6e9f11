/*
 * Gson model carrying an optional error message from the JSON key error.
 */
package com.dordator.sanctuaryandroid.data

import com.google.gson.annotations.SerializedName

data class SanctuaryError(
    @SerializedName("error")
    val error: String?
)
