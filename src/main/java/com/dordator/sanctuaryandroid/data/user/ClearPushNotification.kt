/*
 * Body holding a single device token, which Gson writes as device_token.
 */
package com.dordator.sanctuaryandroid.data.user

import com.google.gson.annotations.SerializedName

data class ClearPushNotification(
    @SerializedName("device_token")
    var deviceToken: String
)
