/*
 * Persists the signed-in user and related flags, counters and forecast markers in
 * SharedPreferences. The user is split over two keys: the full user JSON and a separate JSON array
 * of PlanetInfo, which the getter merges back. Other properties map to one key each and write
 * through apply. clearUser removes every key, including the token.
 */
package com.dordator.sanctuaryandroid.business.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.dordator.sanctuaryandroid.data.user.PlanetInfo
import com.dordator.sanctuaryandroid.data.user.User

class UserRepository(
    private val preferences: SharedPreferences,
    private val gson: Gson
) {
    /**
     * The stored planet array, when present, replaces whatever planetInfo came from the user JSON.
     */
    var user: User? get() {
        val userJson = preferences.getString(USER, null)
        if (userJson == null) {
            return null
        } else {
            val planetInfoJson = preferences.getString(PLANET_INFO, null)
            // A user set to null was saved as the JSON text null, which Gson parses to null here;
            // the safe call below then skips the planet merge.
            val user = gson.fromJson(userJson, User::class.java)
            planetInfoJson?.let {
                val planetsArray = gson.fromJson(it, Array<PlanetInfo>::class.java)
                user?.planetInfo = planetsArray.toList()
            }
            return user
        }
    }

    set(value) {
        // PLANET_INFO is written only when planetInfo is non-null, so an earlier list survives and
        // is merged into a later user whose planetInfo is null.
        preferences.edit().also {
            val stringUser = gson.toJson(value)
            if (value != null && value.planetInfo != null) {
                it.putString(PLANET_INFO, gson.toJson(value.planetInfo))
            }
            it.putString(USER, stringUser)
        }.apply()
    }

    var token: String? get() {
        return preferences.getString(TOKEN, null)
    }

    set(value) {
        // Assigning null removes the token key, per the SharedPreferences contract for null
        // strings.
        preferences.edit {
            putString(TOKEN, value)
        }
    }

    var pushState: Boolean get() {
        return preferences.getBoolean(PUSH_ALLOWED, false)
    }

    set(value) {
        preferences.edit {
            putBoolean(PUSH_ALLOWED, value)
        }
    }

    var pushToken: String? get() {
        return preferences.getString(PUSH_TOKEN, null)
    }

    set(value) {
        preferences.edit {
            putString(PUSH_TOKEN, value)
        }
    }

    var numberOfReadings: Int get() {
        // getInt throws ClassCastException when the key holds another type; the catch turns that,
        // or any other exception, into 0.
        return try {
            preferences.getInt(NUMBER_OF_HOROSCOPE_READINGS, 0)
        } catch (e: Exception) {
            0
        }
    }

    set(value) {
        preferences.edit {
            putInt(NUMBER_OF_HOROSCOPE_READINGS, value)
        }
    }

    var ratedTheApp: Boolean get() {
        return preferences.getBoolean(RATED_THE_APP, false)
    }

    set(value) {
        preferences.edit {
            putBoolean(RATED_THE_APP, value)
        }
    }

    var monthlyForecastLatestMonth: String get() {
        // The elvis covers the nullable return type of getString; a missing key yields an empty
        // string.
        return preferences.getString(MONTHLY_FORECAST_LATEST_MONTH, "") ?: ""
    }

    set(value) {
        preferences.edit {
            putString(MONTHLY_FORECAST_LATEST_MONTH, value)
        }
    }

    var monthlyForecastUpdateDate: Long get() {
        // Same guard as numberOfReadings: a value of another type under this key reads as 0.
        return try {
            preferences.getLong(MONTHLY_FORECAST_UPDATE_DATE, 0)
        } catch (e: Exception) {
            0
        }
    }

    set(value) {
        preferences.edit {
            putLong(MONTHLY_FORECAST_UPDATE_DATE, value)
        }
    }

    var seenMonthlyForecast: String get() {
        return preferences.getString(SEEN_MONTHLY_FORECAST, "") ?: ""
    }

    set(value) {
        preferences.edit {
            putString(SEEN_MONTHLY_FORECAST, value)
        }
    }

    var horoscopeSeenMonthlyForecast: String get() {
        return preferences.getString(HOROSCOPE_SEEN_MONTHLY_FORECAST, "") ?: ""
    }

    set(value) {
        preferences.edit {
            putString(HOROSCOPE_SEEN_MONTHLY_FORECAST, value)
        }
    }

    var isSeenTarotCardRequest: Boolean get() {
        return preferences.getBoolean(SEEN_TAROT_CARD, false)
    }

    set(value) {
        preferences.edit {
            putBoolean(SEEN_TAROT_CARD, value)
        }
    }

    var isTarotCardAllowed: Boolean get() {
        return preferences.getBoolean(TAROT_CARD_ALLOWED, false)
    }

    set(value) {
        preferences.edit {
            putBoolean(TAROT_CARD_ALLOWED, value)
        }
    }

    fun clearUser() {
        preferences.edit().clear().apply()
    }

    companion object {
        const val USER = "user"
        const val TOKEN = "token"
        const val PUSH_ALLOWED = "push_allowed"
        const val PUSH_TOKEN = "push_token"
        const val NUMBER_OF_HOROSCOPE_READINGS = "number_of_horoscope_readings"
        const val RATED_THE_APP = "rated_the_app"
        const val PLANET_INFO = "planet_info"
        const val MONTHLY_FORECAST_LATEST_MONTH = "monthly_forecast_received_month"
        const val MONTHLY_FORECAST_UPDATE_DATE = "monthly_forecast_received_date"
        const val SEEN_MONTHLY_FORECAST = "seen_monthly_forecast"
        const val HOROSCOPE_SEEN_MONTHLY_FORECAST = "horoscope_seen_monthly_forecast"
        const val TAROT_CARD_ALLOWED = "tarot_card_allowed"
        const val SEEN_TAROT_CARD = "seen_tarot_card"
    }
}
