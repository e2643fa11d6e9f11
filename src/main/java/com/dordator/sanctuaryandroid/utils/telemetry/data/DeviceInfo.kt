/*
 * Reads device identifiers from android.os.Build. Because these fields have no SerializedName,
 * Gson writes them under their Kotlin property names.
 */
package com.dordator.sanctuaryandroid.utils.telemetry.data

import android.os.Build

data class DeviceInfo(
    val deviceID: String = Build.ID,
    val deviceName: String = Build.DEVICE,
    val androidVersion: String = Build.VERSION.RELEASE,
    val deviceModel: String = Build.PRODUCT,
)
