package com.dordator.sanctuaryandroid.data.payload

import com.dordator.sanctuaryandroid.utils.DatePattern

data class MonthlyForecastPayload(
        val month: String,
        val payload: List<MonthlyForecast>
) {

    // Falls back to the raw month key when it cannot be parsed or formatted
    fun getMonthName(): String?{

        val d = DatePattern.getDateFromString (DatePattern.MONTHLY_FORECAST_INDEX, month)

        return if (d != null){
            DatePattern.getFormattedDate(DatePattern.MONTHLY_FORECAST_NAME, d) ?: month
        }else{
            month
        }

    }

    fun findZodiac(zodiac: String): MonthlyForecast?{
        // Match ignores case; returns the first entry for the sign, or null if none matches.
        return payload.firstOrNull { it.zodiac.toLowerCase() == zodiac.toLowerCase() }
    }

}
