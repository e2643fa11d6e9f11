/*
 * Holds the user ID, which Gson writes under the "user_id" key.
 */
package com.dordator.sanctuaryandroid.data.purchase

import com.google.gson.annotations.SerializedName

data class PurchaseDeveloperPayload(
    @SerializedName(value = "user_id")
    val userID: String
)
