/*
 * Gson maps the server's snake_case user JSON onto this record through the SerializedName keys.
 * Every property is nullable, so a key missing from the JSON leaves null, and callers must check
 * before use. The birth, sign and zodiac fields are read-only once parsed. Subscription, purchase,
 * strategy, push and planet fields are var, so they can be changed later on the same instance.
 */
package com.dordator.sanctuaryandroid.data.user

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.dordator.sanctuaryandroid.business.networking.PlanetInfoDeserializer
import com.dordator.sanctuaryandroid.data.purchase.StrategyType

/**
 * planetInfo is not read by default reflection: PlanetInfoDeserializer builds the list from
 * planet_info. Being a data class, User compares equal to another with the same values, and copy
 * can change single fields.
 */
data class User(
        @SerializedName("user_id") val id: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("first_name") val firstName: String?,
        @SerializedName("last_name") val lastName: String?,
        @SerializedName("date_of_birth") val birthday: String?,
        @SerializedName("birth_place_name") val placeName: String?,
        @SerializedName("birth_timezone") val birthTimezone: Int?,
        @SerializedName("birth_time") val birthTime: String?,
        @SerializedName("birth_latitude") val birthLatitude: Double?,
        @SerializedName("birth_longitude") val birthLongitude: Double?,
        @SerializedName("birth_moon_sign") val moonSign: String?,
        @SerializedName("birth_rising_sign") val risingSign: String?,
        @SerializedName("zodiac") val zodiac: String?,
        @SerializedName("nickname") val nickname: String?,
        @SerializedName("subscription_status") var subscriptionStatus: SubscriptionStatus?,
        @SerializedName("has_previous_purchases") var hasPreviousPurchases: Boolean?,
        @SerializedName("strategy") var strategy: StrategyType?,
        @SerializedName("push_id") var pushID: String?,
        @SerializedName("purchase_info") var purchaseInfo: UserPurchaseInfo?,
        @JsonAdapter(PlanetInfoDeserializer::class) @SerializedName("planet_info") var planetInfo: List<PlanetInfo>?) {
}
