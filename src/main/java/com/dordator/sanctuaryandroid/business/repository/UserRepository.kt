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
    fun getUser() : User? {
        val user = preferences.getString(USER, null)
        if (user == null) {
            return null
        } else {
            val planet = preferences.getString(PLANET_INFO, null)
            val returnUser = gson.fromJson(user, User::class.java)
            planet?.let {
                val planetsArray = gson.fromJson(it, Array<PlanetInfo>::class.java)
                returnUser.planetInfo = planetsArray.toList()
            }
            return returnUser
        }
    }

    fun setUser(value: User?) {
        preferences.edit().also {
            val stringUser = gson.toJson(value)
            if (value != null && value.planetInfo != null) {
                it.putString(PLANET_INFO, gson.toJson(value.planetInfo))
            }
            it.putString(USER, stringUser)
        }.apply()
    }

    fun getToken() : String? {
        return preferences.getString(TOKEN, null)
    }

    fun setToken(value: String?) {
        preferences.edit {
            putString(TOKEN, value)
        }
    }

    fun getPushState() : Boolean {
        return preferences.getBoolean(PUSH_ALLOWED, false)
    }

    fun setPushState(value: Boolean) {
        preferences.edit {
            putBoolean(PUSH_ALLOWED, value)
        }
    }

    fun getPushToken() : String? {
        return preferences.getString(PUSH_TOKEN, null)
    }

    fun setPushToken(value: String?) {
        preferences.edit {
            putString(PUSH_TOKEN, value)
        }
    }

    fun getNumberOfReadings() : Int {
        return try {
            preferences.getInt(NUMBER_OF_HOROSCOPE_READINGS, 0)
        } catch (e: Exception) {
            0
        }
    }

    fun setNumberOfReadings(value: Int) {
        preferences.edit {
            putInt(NUMBER_OF_HOROSCOPE_READINGS, value)
        }
    }

    fun getRatedTheApp() : Boolean {
        return preferences.getBoolean(RATED_THE_APP, false)
    }

    fun setRatedTheApp(value: Boolean) {
        preferences.edit {
            putBoolean(RATED_THE_APP, value)
        }
    }

    fun getMonthlyForecastLatestMonth() : String {
        return preferences.getString(MONTHLY_FORECAST_LATEST_MONTH, "") ?: ""
    }

    fun setMonthlyForecastLatestMonth(value: String) {
        preferences.edit {
            putString(MONTHLY_FORECAST_LATEST_MONTH, value)
        }
    }

    fun getMonthlyForecastUpdateDate() : Long {
        return try {
            preferences.getLong(MONTHLY_FORECAST_UPDATE_DATE, 0)
        } catch (e: Exception) {
            0
        }
    }

    fun setMonthlyForecastUpdateDate(value: Long) {
        preferences.edit {
            putLong(MONTHLY_FORECAST_UPDATE_DATE, value)
        }
    }

    fun getSeenMonthlyForecast() : String {
        return preferences.getString(SEEN_MONTHLY_FORECAST, "") ?: ""
    }

    fun setSeenMonthlyForecast(value: String) {
        preferences.edit {
            putString(SEEN_MONTHLY_FORECAST, value)
        }
    }

    fun getHoroscopeSeenMonthlyForecast() : String {
        return preferences.getString(HOROSCOPE_SEEN_MONTHLY_FORECAST, "") ?: ""
    }

    fun setHoroscopeSeenMonthlyForecast(value: String) {
        preferences.edit {
            putString(HOROSCOPE_SEEN_MONTHLY_FORECAST, value)
        }
    }

    fun isSeenTarotCardRequest() : Boolean {
        return preferences.getBoolean(SEEN_TAROT_CARD, false)
    }

    fun setSeenTarotCardRequest(value: Boolean) {
        preferences.edit {
            putBoolean(SEEN_TAROT_CARD, value)
        }
    }

    fun isTarotCardAllowed() : Boolean {
        return preferences.getBoolean(TAROT_CARD_ALLOWED, false)
    }

    fun setTarotCardAllowed(value: Boolean) {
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
