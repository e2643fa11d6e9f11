/*
 * Gson model carrying an optional status string from the JSON key status.
 */
package com.dordator.sanctuaryandroid.data

import com.google.gson.annotations.SerializedName

data class SanctuaryStatus(
    @SerializedName("status")
    val status: String?
)
