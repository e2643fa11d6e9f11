/*
 * Holds app-wide fixed values: backend hosts, millisecond durations, login permissions, an error
 * message, a profile link and subscription product ids.
 */
package com.dordator.sanctuaryandroid

object Constants {

    const val PRODUCTION_HOST = "https://production.backend.example"
    const val STAGING_HOST = "https://staging.backend.example"
    const val DEV_HOST = "https://develop.backend.example"

    /**
     * Durations are in milliseconds, for example 86400000 = 24 × ONE_HOUR.
     */
    const val ONE_DAY: Long = 86400000
    const val SEVEN_DAY: Long = 604800000
    const val ONE_HOUR: Long = 3600000
    const val ONE_MINUTE: Long = 60000
    const val ONE_SECOND: Long = 1000

    val FACEBOOK_PERMISSIONS = listOf("email")
    /**
     * Read from App.instance when Constants first loads, so Constants must not be touched before
     * App.onCreate sets instance.
     */
    val defaultErrorMessage: String = App.instance.getString(R.string.error_message)

    val instagramURL = "https://instagram.com/example_account/"

    val yearlySub = "com.sanctuaryandroid.sub.yearly"
    val monthlySub = "com.sanctuaryandroid.sub.monthly"

}
