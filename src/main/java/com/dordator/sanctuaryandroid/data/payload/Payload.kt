/*
 * Gson-mapped response carrying keyed payload structs, a month-keyed forecast map, a start key and
 * a success string; monthlyForecastPayload wraps one month of forecasts for lookup.
 */
package com.dordator.sanctuaryandroid.data.payload

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class Payload(
        @SerializedName("payloads") val payloadJSON: HashMap<String, PayloadStruct>?,
        @SerializedName("monthly_forecast_payload") val monthlyForecast: Map<String, List<MonthlyForecast>>?,
        @SerializedName("start_key") val initialState: String?,
        @SerializedName("success") val success: String?
) {

    // Only the first month in the map is used
    val monthlyForecastPayload: MonthlyForecastPayload? get() {

        // Which key comes first depends on the map's iteration order; a null or empty map yields
        // null.
        return monthlyForecast?.keys?.firstOrNull()?.let {
            monthlyForecast[it]?.let {
                // Here it is the month key from the outer let, and list is that month's forecasts.
                list -> MonthlyForecastPayload(it, list)
            }
        }

    }

}
