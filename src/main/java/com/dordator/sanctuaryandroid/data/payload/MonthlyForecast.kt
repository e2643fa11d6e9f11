/*
 * Gson-mapped forecast for one zodiac sign, whose content may be null when absent.
 */
package com.dordator.sanctuaryandroid.data.payload

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MonthlyForecast(
        @SerializedName("sign") val zodiac: String,
        @SerializedName("content") val content: String?
): Serializable {
}
