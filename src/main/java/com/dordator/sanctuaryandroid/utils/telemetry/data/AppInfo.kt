/*
 * Serializes the app version and build number with Gson, using fixed defaults when they are not
 * given.
 */
package com.dordator.sanctuaryandroid.utils.telemetry.data

import com.google.gson.annotations.SerializedName

data class AppInfo(
    @SerializedName("version")
    val version: String = "2.2.0",

    @SerializedName("build_number")
    val buildNumber: Int = 42
)
