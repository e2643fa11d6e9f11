/*
 * Gson reads the JSON strings active and inactive into these entries.
 */
package com.dordator.sanctuaryandroid.data.user

import com.google.gson.annotations.SerializedName

enum class SubscriptionStatus {
    @SerializedName("active")
    ACTIVE,
    @SerializedName("inactive")
    INACTIVE
}
