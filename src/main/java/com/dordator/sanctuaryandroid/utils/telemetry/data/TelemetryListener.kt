/*
 * Supplies the user and experiments values that a TelemetryEvent takes.
 */
package com.dordator.sanctuaryandroid.utils.telemetry.data

interface TelemetryListener {
    fun getTelemetryUser(): Any?

    fun getTelemetryExperiments(): String?
}
