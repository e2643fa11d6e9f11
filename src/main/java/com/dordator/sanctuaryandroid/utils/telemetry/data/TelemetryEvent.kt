/*
 * Builds one telemetry payload for Gson. Callers pass the event name, event info, device, user and
 * experiments, and the class body adds the time, platform, app info and id.
 */
package com.dordator.sanctuaryandroid.utils.telemetry.data

import com.google.gson.annotations.SerializedName

import java.util.UUID

class TelemetryEvent(
    @SerializedName("event")
    val event: String,

    @SerializedName("event_info")
    val eventInfo: Any?,

    @SerializedName("device_info")
    val deviceInfo: DeviceInfo,

    @SerializedName("user")
    val user: Any,

    @SerializedName("experiments")
    val experiments: String?,
) {
    @SerializedName("date")
    val timestamp: Long = System.currentTimeMillis()

    @SerializedName("platform")
    val platform: String = "Android"

    @SerializedName("app_info")
    val appInfo: AppInfo = AppInfo()

    /**
     * Property initializers run top to bottom, so timestamp is already set here. The UUID keeps
     * ids distinct when two events share a name and a millisecond.
     */
    @SerializedName("id")
    val id: String = "${event}_${timestamp}_${UUID.randomUUID()}"
}
