/*
 * Gson body pairing a device token with a timezone string; deviceType defaults to "2".
 */
package com.dordator.sanctuaryandroid.data.user

import com.google.gson.annotations.SerializedName

data class PushNotification(
    @SerializedName("timezone")
    var timezone: String,
    @SerializedName("device_token")
    var deviceToken: String,
    @SerializedName("device_type")
    var deviceType: String = "2"
)
