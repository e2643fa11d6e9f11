/*
 * Mutable profile model that Gson maps to snake_case keys, with birth-place fields filled together
 * from a Birthplace.
 */
package com.dordator.sanctuaryandroid.data.user

import com.google.gson.annotations.SerializedName
import com.dordator.sanctuaryandroid.utils.DateFormatter

class ProfileInfo {
    @SerializedName("nickname")
    var name: String? = null
    @SerializedName("date_of_birth")
    var birthday: String? = null
    @SerializedName("birth_time")
    var birthtime: String? = null

    @SerializedName("birth_place_name")
    var birthPlace: String? = null
    @SerializedName("birth_longitude")
    var birthLongitude: Double? = null
    @SerializedName("birth_latitude")
    var birthLatitude: Double? = null
    @SerializedName("birth_place_id")
    var birthPlaceId: String? = null

    /**
     * Set from DateFormatter.getCurrentTimezone() when each instance is constructed; Gson replaces
     * it only when the JSON has a timezone key.
     */
    @SerializedName("timezone")
    var timezone : Int = DateFormatter.getCurrentTimezone()

    /**
     * Overwrites all four birth-place fields, nulls included, mapping lat to birthLatitude and lng
     * to birthLongitude.
     */
    fun setBirthplace(item: Birthplace) {
        birthPlace = item.name
        birthLongitude = item.lng
        birthLatitude = item.lat
        birthPlaceId = item.placeID
    }
}
