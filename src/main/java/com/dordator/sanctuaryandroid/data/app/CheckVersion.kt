/*
 * Plain model pairing an integer app version with a Long timeToShowAlert value.
 */
package com.dordator.sanctuaryandroid.data.app

data class CheckVersion(
    val appVersion: Int,
    val timeToShowAlert: Long
)
