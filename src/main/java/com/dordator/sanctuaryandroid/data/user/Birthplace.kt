/*
 * Nullable name, coordinates and place id, copied by ProfileInfo.setBirthplace.
 */
package com.dordator.sanctuaryandroid.data.user

data class Birthplace (
    val name: String?,
    val lat: Double?,
    val lng: Double?,
    var placeID: String?
)
