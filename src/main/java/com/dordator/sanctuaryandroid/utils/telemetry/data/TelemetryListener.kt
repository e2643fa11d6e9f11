package com.dordator.sanctuaryandroid.utils.telemetry.data

interface TelemetryListener {
    fun  getChangeableObject(): Any?

    fun getChangebleObject2(): String?
}
