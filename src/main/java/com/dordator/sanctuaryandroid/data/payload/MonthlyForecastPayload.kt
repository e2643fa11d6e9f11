package com.dordator.sanctuaryandroid.data.payload

import com.dordator.sanctuaryandroid.utils.DatePattern

data class MonthlyForecastPayload(
        val month: String,
        val payload: List<MonthlyForecast>
) {

    // Falls back to the raw month key when it cannot be parsed or formatted
    val monthName: String? get() {

        val d = DatePattern.MONTHLY_FORECAST_INDEX.getDateFromString(month)

        return if (d != null){
            DatePattern.MONTHLY_FORECAST_NAME.getFormattedDate(d) ?: month
        }else{
            month
        }

    }

    fun findZodiac(zodiac: String): MonthlyForecast?{
        // Match ignores case; returns the first entry for the sign, or null if none matches.
        return payload.firstOrNull { it.zodiac.toLowerCase() == zodiac.toLowerCase() }
    }

}
